/*
 * Has no state and is not a data class, so two instances are equal only when they are the same
 * object.
 */
package cameracore

class DynamicRangeSpec

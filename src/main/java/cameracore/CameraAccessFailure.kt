/*
 * Wraps a lower-level failure, such as the CameraAccessException rethrown by CameraSource, as its
 * cause.
 */
package cameracore

class CameraAccessFailure(cause: Throwable) : Exception(cause)

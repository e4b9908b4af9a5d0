/*
 * A bitmap operation known only by its kind number.
 */
package bitmapops

class BitmapOperation(val kind: Int)

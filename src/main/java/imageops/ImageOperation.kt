/*
 * An image operation known only by its kind number.
 */
package imageops

class ImageOperation(val kind: Int)

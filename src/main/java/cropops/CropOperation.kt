/*
 * A crop operation known only by its kind number.
 */
package cropops

class CropOperation(val kind: Int)

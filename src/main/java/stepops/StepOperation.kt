/*
 * A step operation known only by its kind number.
 */
package stepops

class StepOperation(val kind: Int)

/*
 * A result operation known only by its kind number.
 */
package resultops

class ResultOperation(val kind: Int)

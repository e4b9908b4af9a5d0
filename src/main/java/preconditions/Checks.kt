/*
 * check throws IllegalStateException carrying the message whenever the condition is false.
 */
package preconditions

object Checks {
    fun check(message: String, condition: Boolean) {
        if (!condition) {
            throw IllegalStateException(message)
        }
    }
}

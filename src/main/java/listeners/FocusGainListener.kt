/*
 * A single-method interface with no arguments, usable as a Kotlin lambda.
 */
package listeners

fun interface FocusGainListener {
    fun invoke()
}

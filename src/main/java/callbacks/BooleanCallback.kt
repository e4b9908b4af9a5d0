/*
 * A single-method interface, so a Kotlin lambda taking a Boolean can serve as the callback.
 */
package callbacks

fun interface BooleanCallback {
    fun invoke(value: Boolean)
}

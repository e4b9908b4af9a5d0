/*
 * Joins two strings in order: append("a", "b") gives "ab".
 */
package cameracore

object StringHelpers {
    fun append(a: String, b: String): String = a + b
}

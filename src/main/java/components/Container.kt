/*
 * A key that was never registered gives null; the map is only read.
 */
package components

/** Gives out the instance registered for a key. */
class Container(private val instances: Map<QualifiedKey, Any>) {
    fun get(key: QualifiedKey): Any? = instances[key]
}

/*
 * Keys compare by name, so two keys with equal names find the same instance.
 */
package components

data class QualifiedKey(val name: String)

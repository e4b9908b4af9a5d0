/*
 * Builds a component of type T from a Container that may be null.
 */
package components

interface ComponentCreator<T> {
    fun resolveComponent(container: Container?): T
}

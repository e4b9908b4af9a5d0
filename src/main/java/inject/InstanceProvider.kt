/*
 * Supplies a T on each get(); LazyProvider caches the first one.
 */
package inject

interface InstanceProvider<T> {
    fun get(): T
}

/*
 * The default synchronized lazy means concurrent first calls still lead to a single
 * provider.get().
 */
package lazyinject

import inject.InstanceProvider

/** Gets its value from the provider once, on the first get(). */
class LazyProvider<T>(provider: InstanceProvider<T>) {
    private val value by lazy { provider.get() }

    fun get(): T = value
}

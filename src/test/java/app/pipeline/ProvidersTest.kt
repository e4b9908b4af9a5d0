/*
 * Checks StateHolder in two roles. In the first it is a provider whose get builds a fresh
 * EventScheduler from five providers. In the second it holds five keys and resolves a sign-in
 * component from a container.
 */
package app.pipeline

import com.google.firebase.auth.FirebaseAuthRegistrar
import components.Container
import components.QualifiedKey
import eventstore.PersistedEvents
import inject.InstanceProvider
import lazyinject.LazyProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import scheduling.UploadScheduler
import synchronization.SyncGuard
import transportbackend.BackendLookup
import transportscheduler.EventScheduler
import java.util.concurrent.Executor

class ProvidersTest {
    /**
     * Calls make on every get, so without LazyProvider each get gives a new instance.
     */
    private fun <T> provider(make: () -> T) = object : InstanceProvider<T> {
        override fun get() = make()
    }

    @Test
    fun everyGetBuildsASchedulerSharingTheLazyUploadScheduler() {
        var made = 0
        val executor = Executor {}
        // The counter shows how often the inner UploadScheduler provider runs. Wrapped in
        // LazyProvider, it is expected to run only once.
        val holder = StateHolder(
            provider { executor }, provider { BackendLookup() }, LazyProvider(provider { made++; UploadScheduler() }),
            provider { PersistedEvents() }, provider { SyncGuard() }, 0
        )
        val first = holder.get() as EventScheduler
        val second = holder.get() as EventScheduler
        // Two gets give different schedulers and backends, but they share the one lazily made
        // UploadScheduler and the same executor.
        assertNotSame(first, second)
        assertNotSame(first.backends, second.backends)
        assertSame(first.uploadScheduler, second.uploadScheduler)
        assertSame(executor, second.executor)
        assertEquals(1, made)
    }

    @Test
    fun authComponentIsBuiltFromTheContainersInstances() {
        val keys = (1..5).map { QualifiedKey("key$it") }
        val container = Container(keys.associateWith { "value of ${it.name}" })
        val holder = StateHolder(keys[0], keys[1], keys[2], keys[3], keys[4], 0)
        // The Auth values come back in key order, first to fifth, each being what the container
        // maps that key to.
        val auth = holder.resolveComponent(container) as FirebaseAuthRegistrar.Auth
        assertEquals(keys.map { "value of ${it.name}" }, auth.instances)
        // Once the third key is cleared, resolving is expected to throw NullPointerException.
        holder.third = null
        assertThrows(NullPointerException::class.java) { holder.resolveComponent(container) }
    }
}

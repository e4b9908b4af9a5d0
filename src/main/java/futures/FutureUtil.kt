/*
 * Forwards to Guava's Futures helpers, so callers use one place for chaining and callbacks.
 */
package futures

import com.google.common.util.concurrent.AsyncFunction
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.Executor

object FutureUtil {
    /**
     * The callback runs on the given executor, not on the thread that completes the future.
     */
    fun <V> addCallback(future: ListenableFuture<V>, callback: FutureCallback<in V>, executor: Executor) =
        Futures.addCallback(future, callback, executor)

    /**
     * The function runs on the executor once the input succeeds; if the input fails, the returned
     * future fails with the same cause.
     */
    fun <I, O> transformAsync(future: ListenableFuture<I>, function: AsyncFunction<in I, out O>, executor: Executor): ListenableFuture<O> =
        Futures.transformAsync(future, function, executor)

    /**
     * Cancelling the returned future leaves the input running.
     */
    fun <V> nonCancellable(future: ListenableFuture<V>): ListenableFuture<V> = Futures.nonCancellationPropagating(future)
}

/*
 * Supplies executors: one that posts to the main looper, and one cached thread pool that is made
 * on first use and then shared.
 */
package executorutil

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object ExecutorHelpers {
    private val io: Executor by lazy { Executors.newCachedThreadPool() }

    fun mainExecutor(): Executor = Executor { command -> Handler(Looper.getMainLooper()).post(command) }

    fun ioExecutor(): Executor = io
}

/*
 * Runs a block on a shared cached thread pool and posts the outcome to the main looper. There the
 * success or failure callback runs, followed by the completion callback. Callbacks are read only
 * when the posted task runs. So when runAsync is called on the main thread, setters chained in the
 * same call are in place in time.
 */
package com.rs.camera.oneself.util

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executors

/** Runs a block on a worker thread; the callbacks run on the main thread afterwards. */
class Future<T> private constructor() {
    private var success: ((T) -> Unit)? = null
    private var completed: (() -> Unit)? = null
    private var failure: ((Throwable) -> Unit)? = null

    fun onSuccess(callback: (T) -> Unit) = apply { success = callback }

    fun onCompleted(callback: () -> Unit) = apply { completed = callback }

    fun onFailure(callback: (Throwable) -> Unit) = apply { failure = callback }

    companion object {
        /**
         * A cached pool reuses idle threads and creates new ones on demand, so many blocks can run
         * at once.
         */
        private val executor = Executors.newCachedThreadPool()

        @JvmStatic
        fun <T> runAsync(block: () -> T): Future<T> {
            val future = Future<T>()
            executor.execute {
                // runCatching captures any Throwable from the block, so nothing is thrown on the
                // worker thread.
                val result = runCatching(block)
                Handler(Looper.getMainLooper()).post {
                    result.onSuccess { future.success?.invoke(it) }
                        .onFailure { future.failure?.invoke(it) }
                    // Runs after either outcome, once the success or failure callback has run.
                    future.completed?.invoke()
                }
            }
            return future
        }
    }
}

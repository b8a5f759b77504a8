/*
 * Hands out one cached thread pool per type number. Each pool is created on first request and
 * reused after that, so work of the same type shares threads.
 */
package concurrent

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Background executors, one per kind of work (0: requests). */
object BackgroundExecutors {
    private val executors = ConcurrentHashMap<Int, Executor>()

    @JvmStatic
    fun getExecutor(type: Int): Executor =
        executors.getOrPut(type) { Executors.newCachedThreadPool() }
}

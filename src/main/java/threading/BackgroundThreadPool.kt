/*
 * The pool is built on first use with as many threads as there are cores. Its unbounded queue
 * holds any extra tasks, so with 8 cores a ninth task waits. Idle threads, core ones included, end
 * after 30 seconds.
 */
package threading

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/** A shared pool for CPU-bound background work, one thread per core. */
object BackgroundThreadPool {
    @JvmStatic
    val cpuPool: ThreadPoolExecutor by lazy {
        val cores = Runtime.getRuntime().availableProcessors()
        ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS, LinkedBlockingQueue()).apply { allowCoreThreadTimeOut(true) }
    }
}

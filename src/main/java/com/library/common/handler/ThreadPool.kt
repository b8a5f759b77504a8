/*
 * Posts runnables to the main thread through one Handler on the main looper, created on first use.
 */
package com.library.common.handler

import android.os.Handler
import android.os.Looper

/** Brings work onto the main thread: ad SDK events and JavaScript bridge calls arrive on others. */
object ThreadPool {
    @JvmStatic
    val handler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun post(runnable: Runnable) {
        handler.value.post(runnable)
    }
}

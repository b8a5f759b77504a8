/*
 * Delivers main-thread messages to a callback that is held only weakly. Once the callback is
 * collected, messages are dropped and reported as unhandled.
 */
package concurrent

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

/** A main-thread handler that holds its callback weakly, so it keeps no screen alive. */
class WeakHandler(callback: Handler.Callback) {
    private val callbackRef = WeakReference(callback)
    private val handler = Handler(Looper.getMainLooper()) { msg ->
        callbackRef.get()?.handleMessage(msg) ?: false
    }

    /**
     * A null token clears every pending message and callback.
     */
    fun removeCallbacksAndMessages(token: Any?) {
        handler.removeCallbacksAndMessages(token)
    }
}

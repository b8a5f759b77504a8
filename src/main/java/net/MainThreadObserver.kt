/*
 * Wraps another ResponseObserver and re-posts onNext and onError to the main looper, so the target
 * can touch views even when the stream emits on a worker thread.
 */
package net

import android.os.Handler
import android.os.Looper
import com.library.common.http.BaseResponse

/** Hands each answer and error to [target] on the main thread, for observers that touch a screen. */
class MainThreadObserver<T>(private val target: ResponseObserver<T>) : ResponseObserver<T>() {
    /**
     * Every call is posted, even from the main thread, and the posts run in order.
     */
    private val main = Handler(Looper.getMainLooper())

    /**
     * Only onNext and onError are forwarded. Subscription and completion use the base's empty
     * bodies.
     */
    override fun onNext(response: BaseResponse<T>) {
        main.post { target.onNext(response) }
    }

    override fun onError(throwable: Throwable?) {
        main.post { target.onError(throwable) }
    }
}

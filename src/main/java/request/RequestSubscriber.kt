/*
 * Subscribes a response stream so its work runs on IO threads and its results reach the main
 * thread. The subscription is disposed on the lifecycle's ON_DESTROY, so a destroyed screen's
 * observer is no longer called.
 */
package request

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.library.common.http.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.ResponseObserver

object RequestSubscriber {
    /**
     * Runs the request on an IO thread and hands the answer to the observer on the main thread,
     * unless the lifecycle has been destroyed by then. Call it on the main thread.
     */
    @JvmStatic
    fun <T> subscribe(request: Observable<BaseResponse<T>>, lifecycle: Lifecycle?, observer: ResponseObserver<T>) {
        val disposable = request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ observer.onNext(it) }, { observer.onError(it) })
        // With a null lifecycle nothing disposes the subscription, and it runs until the stream
        // ends.
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) disposable.dispose()
        })
    }
}

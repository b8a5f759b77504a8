/*
 * Shortcuts for the app's Rx requests. subscribe forwards to RequestSubscriber with the same
 * lifecycle binding, execute sends a request without an observer, and ioToMain moves any stream's
 * work to IO threads with its results on the main thread.
 */
package rx

import androidx.lifecycle.Lifecycle
import com.library.common.http.BaseResponse
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.ResponseObserver
import request.RequestSubscriber

object RxHelper {
    @JvmStatic
    fun <T> subscribe(request: Observable<BaseResponse<T>>, scope: Lifecycle?, observer: ResponseObserver<T>) =
        RequestSubscriber.subscribe(request, scope, observer)

    /** Sends the request and ignores its answer. */
    @JvmStatic
    fun <T> execute(scope: Lifecycle?, request: Observable<BaseResponse<T>>) {
        // The error lambda only prints the trace, so a failed request does not go to RxJava's
        // global error handler as an unhandled error.
        request.subscribeOn(Schedulers.io()).subscribe({}, { it.printStackTrace() })
    }

    /** Runs [observable] on an IO thread and delivers it on the main thread. */
    @JvmStatic
    fun <T> ioToMain(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

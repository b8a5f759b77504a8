package android.support.v4.media

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/** Rx helper: e runs a stream on an IO thread and delivers it on the main thread. */
object k_2 {
    @JvmStatic
    fun <T> e(observable: Observable<T>): Observable<T> =
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

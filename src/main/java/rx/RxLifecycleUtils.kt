/*
 * Builds an Observable transformer that subscribes on IO and observes on the main thread.
 * RxLifecycle's binding is added only when the activity is a LifecycleProvider.
 */
package rx

import android.app.Activity
import com.trello.rxlifecycle3.LifecycleProvider
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object RxLifecycleUtils {
    /** Runs a request on an IO thread and hands its answer to the main thread, until the activity ends. */
    @JvmStatic
    fun <T> bindToLifecycle(activity: Activity): ObservableTransformer<T, T> = ObservableTransformer { upstream ->
        val onMain = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // Any other activity gets the thread switch alone, and the stream is not cut when that
        // activity ends.
        if (activity is LifecycleProvider<*>) onMain.compose(activity.bindToLifecycle<T>()) else onMain
    }
}

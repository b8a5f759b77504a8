/*
 * Uses UserRepo's shared ApiService, so reports carry the same token header. The request is
 * subscribed on Schedulers.io(), and its answer, success or error, goes to the observer.
 */
package com.net.httpworker.repository

import io.reactivex.schedulers.Schedulers
import net.ResponseObserver

/** Reports to the backend; each answer reaches its observer on an IO thread. */
object ReportRepo {
    /** Tells the server where the user left a store page or popup ("vip_store", "vip_buy"). */
    @JvmStatic
    fun reportCallLocation(location: String, observer: ResponseObserver<Any>) {
        UserRepo.apiServiceLazy.value.reportCallLocation(mapOf("location" to location))
            .subscribeOn(Schedulers.io()).subscribe(observer)
    }
}

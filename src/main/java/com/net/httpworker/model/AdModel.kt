/*
 * AdApi is created from UserRepo's shared Retrofit client on the first api.value and reused after
 * that.
 */
package com.net.httpworker.model

import androidx.lifecycle.Lifecycle
import api.AdApi
import com.net.httpworker.repository.UserRepo

/** The ad reward requests of one owner, whose lifecycle bounds them. */
class AdModel(val lifecycle: Lifecycle) {
    val api: Lazy<AdApi> = lazy { UserRepo.retrofit.create(AdApi::class.java) }
}

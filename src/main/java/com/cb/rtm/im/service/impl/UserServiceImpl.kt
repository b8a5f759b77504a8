/*
 * Caches user info fetched from the server in a concurrent map. getUserInfo answers from the cache
 * or from a fetch, and posts every answer to the main thread, whether it was cached, fetched or
 * failed. deliverUser and handleUserInfo call the callback directly on the caller's thread.
 */
package com.cb.rtm.im.service.impl

import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.service.UserService
import com.library.common.http.BaseResponse
import com.net.httpworker.repository.UserRepo
import io.reactivex.schedulers.Schedulers
import net.ResponseObserver
import com.cb.rtm.im.service.UserInfoCallback
import com.cb.rtm.im.entity.UserInfo
import java.util.concurrent.ConcurrentHashMap

/** Users' names and pictures from the server, kept once fetched. */
object UserServiceImpl : UserService {
    private val users = ConcurrentHashMap<String, UserInfo>()

    override fun getUserInfo(userId: String?, callback: UserInfoCallback) {
        // ConcurrentHashMap rejects null keys, so a null id is looked up as an empty key.
        val known = users[userId ?: ""]
        if (userId == null || known != null) return MessageObserver.post(com.applovin.exoplayer2.b.d0_2(3, callback, known))
        UserRepo.apiServiceLazy.value.getImUserInfo(userId).subscribeOn(Schedulers.io())
            .subscribe(object : ResponseObserver<UserInfo>() {
                override fun onSuccess(response: BaseResponse<UserInfo>?) {
                    // Only a reply with data is cached; an empty reply is asked for again the next
                    // time.
                    response?.data?.let { users[userId] = it }
                    MessageObserver.post(com.applovin.exoplayer2.b.d0_2(3, callback, response?.data))
                }

                // A failed fetch is answered with null and nothing is cached.
                override fun onError(throwable: Throwable?) = MessageObserver.post(com.applovin.exoplayer2.b.d0_2(3, callback, null))
            })
    }

    /** The stored token is cleared by then, so the session check ends the session and empties the lists. */
    override fun logout() {
        users.clear()
        IMCore.checkSession()
    }

    @JvmStatic
    fun deliverUser(callback: UserInfoCallback?, userInfo: UserInfo?) {
        // A null callback is ignored.
        callback?.onUserInfo(userInfo)
    }

    /** The answer for no user (app.advert.DispatchRunnable kind 3). */
    @JvmStatic
    fun handleUserInfo(callback: UserInfoCallback) = deliverUser(callback, null)
}

/*
 * Runs the IM session. A loop on the io scheduler calls sync, which runs checkSession so that a
 * new login token wipes the kept conversations and messages, then fetches the messages after
 * lastMessageId and hands them to MessageServiceImpl. sync holds the object's lock through its
 * blocking fetch, so checkSession callers wait for it.
 */
package com.cb.rtm.im

import com.cb.rtm.im.service.ConversationService
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.UserService
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.rtm.im.service.impl.MessageServiceImpl
import com.cb.rtm.im.service.impl.UserServiceImpl
import com.net.httpworker.repository.UserRepo
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import settings.SettingsManager
import java.util.concurrent.TimeUnit

/**
 * The app's IM: its services, and the connection that fetches the logged-in user's new messages
 * from the server every two seconds. A change of login token starts a new session.
 */
object IMCore {
    private val services: Map<Class<*>, Any> = mapOf(
        ConversationService::class.java to ConversationServiceImpl,
        MessageService::class.java to MessageServiceImpl,
        UserService::class.java to UserServiceImpl)

    private var connection: Disposable? = null
    private var token: String? = null
    var lastMessageId = 0L
        private set

    @JvmStatic
    fun <T> getService(type: Class<T>): T = type.cast(services[type])!!

    @JvmStatic
    @Synchronized
    fun start() {
        // Later calls keep the running loop, which ticks at once and then every two seconds.
        if (connection == null) {
            connection = Observable.interval(0, 2, TimeUnit.SECONDS, Schedulers.io()).subscribe { sync() }
        }
    }

    /** Starts a new session when the login token has changed since the last look; returns the token. */
    @Synchronized
    fun checkSession(): String? {
        val current = SettingsManager.getInstance().userToken
        if (current != token) {
            token = current
            // A new session starts over, so the next fetch starts from id 0.
            lastMessageId = 0
            ConversationServiceImpl.clear()
            MessageServiceImpl.clear()
            // A null token means logged out: the lists are emptied, but no connect event is sent.
            if (current != null) MessageObserver.notifyConnected()
        }
        return current
    }

    /** Fetches the messages after the last one received; a failed fetch is tried on the next tick. */
    @Synchronized
    fun sync() {
        try {
            val current = checkSession() ?: return
            val messages = UserRepo.apiServiceLazy.value.getImMessages(lastMessageId).blockingFirst().data?.list
            if (messages.isNullOrEmpty() || token != current) return
            // With ids 41, 42 and 43 fetched, this becomes 43, and the next fetch asks for
            // messages after 43.
            lastMessageId = messages.last().msgId
            MessageServiceImpl.onReceived(messages)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

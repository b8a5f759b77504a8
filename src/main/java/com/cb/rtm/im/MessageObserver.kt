/*
 * Fans IM events out to weakly held listeners. add registers a listener in a list, and every
 * notify method goes through post to the main looper, where receive listeners are called in list
 * order under the list's lock. A listener that nothing else holds is collected and no longer
 * called, so callers must keep their own reference.
 */
package com.cb.rtm.im

import android.os.Handler
import android.os.Looper
import app.task.ObserverNotifier
import app.task.StatusDispatcher
import com.cb.rtm.im.entity.Status
import immessage.ChatMessage
import listener.ConnectionListener
import listener.ReceiveMessageListener
import listener.SendStatusListener
import java.lang.ref.WeakReference
import java.util.Collections

/**
 * IM events and their listeners, held weakly. Every event reaches the listeners on the main thread;
 * each list is also the lock that its readers take.
 */
object MessageObserver {
    /** Holds WeakReference<ConnectionListener>. */
    @JvmStatic
    val connectionListeners: MutableList<*> = Collections.synchronizedList(ArrayList<WeakReference<ConnectionListener>>())

    /** Holds WeakReference<SendStatusListener>. */
    @JvmStatic
    val sendStatusListeners: MutableList<*> = Collections.synchronizedList(ArrayList<WeakReference<SendStatusListener>>())

    @JvmStatic
    val receiveListeners: MutableList<WeakReference<ReceiveMessageListener>> = Collections.synchronizedList(ArrayList())

    /** The call kit's: they hear the call signals (messages of [SIGNAL_TYPE]), which chats never show. */
    @JvmStatic
    val signalListeners: MutableList<WeakReference<ReceiveMessageListener>> = Collections.synchronizedList(ArrayList())

    const val SIGNAL_TYPE = 100

    @JvmStatic
    fun <T> add(list: MutableList<*>, listener: T) {
        @Suppress("UNCHECKED_CAST")
        val listeners = list as MutableList<WeakReference<T>>
        synchronized(listeners) {
            // Drops cleared references and any earlier entry for the same listener, so each
            // listener appears once, now at the end: adding A to [A, B] gives [B, A].
            listeners.removeAll { it.get() == null || it.get() == listener }
            listeners.add(WeakReference(listener))
        }
    }

    fun notifyConnected() = post(ObserverNotifier(0))

    /**
     * Sets the message's status on the main thread, where listeners read it, and tells them; code and
     * error reach only a failure.
     */
    fun notifyStatus(message: ChatMessage, status: Status, code: Int = 0, error: String? = null) = post {
        message.status = status
        StatusDispatcher(code, error, message).run()
    }

    fun notifyReceived(messages: List<ChatMessage>, listeners: MutableList<WeakReference<ReceiveMessageListener>> = receiveListeners) = post {
        synchronized(listeners) {
            // A listener must not add to this list from onReceive, since the loop would then see
            // the list change under it.
            for (ref in listeners) ref.get()?.onReceive(messages)
        }
    }

    fun post(task: Runnable) {
        // Posting always defers, even from the main thread, so events run in the order they were
        // posted.
        Handler(Looper.getMainLooper()).post(task)
    }
}

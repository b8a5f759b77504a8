/*
 * Keeps each peer's messages in memory and moves them between the server and the observers. Sent
 * messages are kept by onSent once the server gives them an id, and fetched ones arrive from
 * IMCore.sync in onReceived. Both paths end in store, which skips repeats and updates
 * ConversationServiceImpl, and all status news reaches listeners through MessageObserver.
 */
package com.cb.rtm.im.service.impl

import callback.MessageListCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.entity.Status
import com.cb.rtm.im.service.MessageService
import com.google.gson.Gson
import com.library.common.http.BaseResponse
import com.net.httpworker.repository.UserRepo
import immessage.ChatMessage
import immessage.MessageContent
import io.reactivex.schedulers.Schedulers
import net.ResponseObserver
import settings.SettingsManager

/** Sends messages through the server and keeps each conversation's messages, oldest first. */
object MessageServiceImpl : MessageService {
    private val gson = Gson()
    private val messages = HashMap<String, MutableList<ChatMessage>>()

    @Synchronized
    fun clear() = messages.clear()

    override fun generateIMMessage(from: String?, to: String?, content: MessageContent) = ChatMessage().apply {
        // Null ids become empty strings; msgId stays unset until the server answers, and the time
        // comes from this device's clock.
        sender_id = from ?: ""
        target_id = to ?: ""
        type = MessageContent.typeOf(content)
        this.content = gson.toJson(content)
        message = content
        time = System.currentTimeMillis()
    }

    override fun sendMessage(message: ChatMessage) {
        IMCore.checkSession()
        // Posted before the request, so listeners see SENDING before SUCCESS or FAILED.
        MessageObserver.notifyStatus(message, Status.SENDING)
        // Serialized again so that edits made to the content after generateIMMessage are what gets
        // sent.
        message.message?.let { message.content = gson.toJson(it) }
        val body = mapOf("to" to message.target_id, "type" to message.type, "content" to message.content)
        UserRepo.apiServiceLazy.value.sendImMessage(body).subscribeOn(Schedulers.io())
            .subscribe(object : ResponseObserver<ChatMessage>() {
                override fun onSuccess(response: BaseResponse<ChatMessage>?) {
                    val sent = response?.data
                    // A reply with no message counts as a failure, with code -1 when the reply
                    // itself is null.
                    if (sent == null) return onFailed(response?.code ?: -1, response?.errorMsg)
                    // The server's id, sender and time replace the local ones, so store can spot
                    // this message again when sync fetches it.
                    message.msgId = sent.msgId
                    message.sender_id = sent.sender_id
                    message.time = sent.time
                    onSent(message)
                }

                override fun onError(throwable: Throwable?) = onFailed(-1, throwable?.message)

                private fun onFailed(code: Int, error: String?) {
                    MessageObserver.notifyStatus(message, Status.FAILED, code, error)
                }
            })
    }

    override fun onSent(message: ChatMessage) {
        // A message built elsewhere may carry only JSON; its type picks the class, and an unknown
        // type leaves the content null.
        if (message.message == null) message.message = MessageContent.TYPES[message.type]?.let { gson.fromJson(message.content, it) }
        store(message.target_id, message, false)
        MessageObserver.notifyStatus(message, Status.SUCCESS)
    }

    override fun getMessageList(peerId: String, before: ChatMessage?, count: Int, callback: MessageListCallback) {
        IMCore.checkSession()
        val page = synchronized(this) {
            val list = messages[peerId] ?: emptyList<ChatMessage>()
            // A message not kept here (one that failed to send) pages by its time.
            val end = if (before == null) list.size else list.indexOf(before).takeIf { it >= 0 } ?: list.count { it.time < before.time }
            // With 50 messages kept and a count of 20, no before gives 30 to 50, and before at
            // index 10 gives 0 to 10. A negative count makes the start pass the end, which subList
            // rejects.
            ArrayList(list.subList(maxOf(0, end - count), end))
        }
        MessageObserver.post(com.applovin.exoplayer2.d.d0_2(4, callback, page))
    }

    @JvmStatic
    fun onMessageListGet(callback: MessageListCallback, list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        callback.onMessageList(list as List<ChatMessage>)
    }

    /**
     * Messages from the server, to and from the logged-in user: each joins the peer's conversation, an
     * unread received one counting; call signals go to the call kit only, and only received ones are told.
     */
    fun onReceived(all: List<ChatMessage>) {
        val (signals, messages) = all.partition { it.type == MessageObserver.SIGNAL_TYPE }
        if (signals.isNotEmpty()) MessageObserver.notifyReceived(signals, MessageObserver.signalListeners)
        val uid = SettingsManager.getInstance().uid
        for (message in messages) {
            message.message = MessageContent.TYPES[message.type]?.let { gson.fromJson(message.content, it) }
            message.status = Status.SUCCESS
            // Own messages are filed under the target and never counted as unread; others go under
            // the sender, unread unless already read. One of each with peer B adds two to B's list
            // and one to its count.
            if (message.sender_id == uid) store(message.target_id, message, false) else store(message.sender_id, message, !message.read)
        }
        val received = messages.filter { it.sender_id != uid }
        if (received.isNotEmpty()) MessageObserver.notifyReceived(received)
    }

    /** Keeps the message once: a sent one may come back from the server's history. */
    @Synchronized
    private fun store(peerId: String, message: ChatMessage, unread: Boolean) {
        val list = messages.getOrPut(peerId) { ArrayList() }
        // Only a nonzero msgId counts: a repeat is dropped before the conversation is touched, so
        // a sent message that is fetched again is not counted twice.
        if (message.msgId != 0L && list.any { it.msgId == message.msgId }) return
        list.add(message)
        ConversationServiceImpl.onMessage(peerId, message, unread)
    }
}

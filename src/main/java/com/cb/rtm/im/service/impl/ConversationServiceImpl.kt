/*
 * Keeps the logged-in user's conversations in memory, keyed by peer id. MessageServiceImpl.store
 * feeds every new message through onMessage, readers get copies so they cannot change the kept
 * ones, and IMCore.checkSession empties the map when the token changes. Locks are taken in this
 * order: IMCore, then MessageServiceImpl, then this object. So code here must not call into
 * MessageServiceImpl while it holds this lock.
 */
package com.cb.rtm.im.service.impl

import callback.ConversationListCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.service.ConversationService
import com.cb.upchatimkit.adapter.ConversationTimeComparator
import com.net.httpworker.repository.UserRepo
import immessage.ChatMessage
import rx.RxHelper
import settings.SettingsManager
import com.cb.rtm.im.entity.Conversation

object ConversationServiceImpl : ConversationService {
    private val conversations = LinkedHashMap<String, Conversation>()

    @Synchronized
    fun clear() = conversations.clear()

    /** A message to or from the peer becomes the conversation's last one. */
    @Synchronized
    fun onMessage(peerId: String, message: ChatMessage, unread: Boolean) {
        val conversation = conversations.getOrPut(peerId) { Conversation(peerId) }
        conversation.lastMessage = message.message?.summary()
        conversation.time = message.time
        // A received unread message adds one; sent messages and ones already read leave the count
        // as it is.
        if (unread) conversation.unreadCount++
    }

    override fun getConversationList(callback: ConversationListCallback) {
        // Runs first so that a changed token empties the map before the map is read.
        IMCore.checkSession()
        val list = synchronized(this) { conversations.values.map { copy(it) } }.sortedWith(ConversationTimeComparator())
        MessageObserver.post(com.applovin.exoplayer2.d.d0_2(3, callback, list))
    }

    @JvmStatic
    fun onConversationListGet(callback: ConversationListCallback, list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        callback.onConversationList(list as List<Conversation>)
    }

    /** The kept conversations with these peers (com.applovin.exoplayer2.b.f0_2 kind 2). */
    @JvmStatic
    fun deliverIds(ids: Array<String>?, callback: ConversationListCallback?) {
        // Ids that are not kept are skipped, and null ids give an empty list: ["7", "9"] with only
        // 7 kept delivers one conversation, on the caller's thread.
        val list = synchronized(this) { ids.orEmpty().mapNotNull { conversations[it]?.let(::copy) } }
        callback?.onConversationList(list)
    }

    @JvmStatic
    fun deliverList(callback: ConversationListCallback?, list: List<*>?) {
        if (callback != null) onConversationListGet(callback, list.orEmpty())
    }

    @Synchronized
    override fun getConversation(uid: String?, peerId: String?): Conversation? =
        if (uid == SettingsManager.getInstance().uid) conversations[peerId]?.let { copy(it) } else null

    @Synchronized
    override fun updateConversation(conversation: Conversation?) {
        // Only an existing conversation is replaced, and it is replaced by the given object
        // itself, not a copy.
        if (conversation != null && conversations.containsKey(conversation.id)) conversations[conversation.id] = conversation
    }

    @Synchronized
    override fun deleteConversation(conversationId: String?) {
        conversations.remove(conversationId)
    }

    override fun deleteConversation(uid: String?, peerId: String?) {
        if (uid == SettingsManager.getInstance().uid) deleteConversation(peerId)
    }

    /** Read here and on the server, up to the last message fetched. */
    @Synchronized
    override fun markRead(peerId: String) {
        // The server is told even when no conversation is kept for the peer.
        conversations[peerId]?.unreadCount = 0
        RxHelper.execute(null, UserRepo.apiServiceLazy.value.readIm(mapOf("peer" to peerId, "id" to IMCore.lastMessageId)))
    }

    private fun copy(from: Conversation) = Conversation(from.id).apply {
        lastMessage = from.lastMessage
        time = from.time
        unreadCount = from.unreadCount
        isMute = from.isMute
    }
}

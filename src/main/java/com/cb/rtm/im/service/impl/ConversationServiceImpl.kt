package com.cb.rtm.im.service.impl

import callback.ConversationListCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.service.ConversationService
import com.cb.upchatimkit.adapter.ConversationTimeComparator
import immessage.ChatMessage
import settings.SettingsManager
import u2.Conversation

object ConversationServiceImpl : ConversationService {
    private val conversations = LinkedHashMap<String, Conversation>()

    @Synchronized
    fun clear() = conversations.clear()

    /** A message to or from the peer becomes the conversation's last one; a received one is unread. */
    @Synchronized
    fun onMessage(peerId: String, message: ChatMessage, received: Boolean) {
        val conversation = conversations.getOrPut(peerId) { Conversation(peerId) }
        conversation.lastMessage = message.message?.summary()
        conversation.time = message.time
        if (received) conversation.unreadCount++
    }

    override fun getConversationList(callback: ConversationListCallback) {
        IMCore.checkSession()
        val list = synchronized(this) { conversations.values.map { copy(it) } }.sortedWith(ConversationTimeComparator())
        MessageObserver.post { onConversationListGet(callback, list) }
    }

    @JvmStatic
    fun onConversationListGet(callback: ConversationListCallback, list: List<*>) {
        @Suppress("UNCHECKED_CAST")
        callback.onConversationList(list as List<Conversation>)
    }

    @Synchronized
    override fun getConversation(uid: String?, peerId: String?): Conversation? =
        if (uid == SettingsManager.getInstance().uid) conversations[peerId]?.let { copy(it) } else null

    @Synchronized
    override fun updateConversation(conversation: Conversation?) {
        if (conversation != null && conversations.containsKey(conversation.id)) conversations[conversation.id] = conversation
    }

    @Synchronized
    override fun deleteConversation(conversationId: String?) {
        conversations.remove(conversationId)
    }

    override fun deleteConversation(uid: String?, peerId: String?) {
        if (uid == SettingsManager.getInstance().uid) deleteConversation(peerId)
    }

    @Synchronized
    override fun markRead(peerId: String) {
        conversations[peerId]?.unreadCount = 0
    }

    private fun copy(from: Conversation) = Conversation(from.id).apply {
        lastMessage = from.lastMessage
        time = from.time
        unreadCount = from.unreadCount
        isMute = from.isMute
    }
}

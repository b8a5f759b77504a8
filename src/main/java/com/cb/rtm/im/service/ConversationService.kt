/*
 * Contract for reading and editing the user's conversations, each one keyed by the peer's id.
 */
package com.cb.rtm.im.service

import callback.ConversationListCallback
import com.cb.rtm.im.entity.Conversation

/** The logged-in user's conversations, made from the messages sent and received. */
interface ConversationService {
    /** Newest first, delivered on the main thread. */
    fun getConversationList(callback: ConversationListCallback)

    /**
     * Takes the user's id too; ConversationServiceImpl answers only for the logged-in uid.
     */
    fun getConversation(uid: String?, peerId: String?): Conversation?

    fun updateConversation(conversation: Conversation?)

    fun deleteConversation(conversationId: String?)

    fun deleteConversation(uid: String?, peerId: String?)

    /** Sets the peer's conversation as read: no unread messages. */
    fun markRead(peerId: String)
}

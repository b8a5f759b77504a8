/*
 * Holds the conversations fragment directly and, from construction on, listens for received
 * messages and successful sends. loadConversations delivers the full list through the
 * onConversationList callback. A single change looks up the one conversation between the current
 * user and that peer and pushes it through updateConversation. Messages that are still sending or
 * that failed trigger nothing, so a conversation changes only once a message is out.
 */
package com.cb.im.presenter

import callback.ConversationListCallback
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.MessageObserver
import com.cb.rtm.im.service.ConversationService
import com.cb.upchatimkit.ui.ConversationFragment
import immessage.ChatMessage
import listener.ReceiveMessageListener
import listener.SendStatusListener
import settings.SettingsManager
import com.cb.rtm.im.entity.Conversation

/** The messages tab's conversations: the list, and each one that a message sent or received changes. */
class RecentConversationPresenter(private val view: ConversationFragment) : ConversationListCallback,
    ReceiveMessageListener, SendStatusListener {
    private val service = IMCore.getService(ConversationService::class.java)

    init {
        MessageObserver.add(MessageObserver.receiveListeners, this)
        MessageObserver.add(MessageObserver.sendStatusListeners, this)
    }

    fun loadConversations() = service.getConversationList(this)

    override fun onConversationList(conversations: List<Conversation>) = view.showConversations(conversations)

    /** Deletes the peer's conversation, or every listed one when the peer is null. */
    fun deleteConversation(peerId: String?, listed: List<Conversation>) {
        // With no peer, every conversation in listed is deleted one at a time. In both cases the
        // list is then reloaded.
        if (peerId != null) service.deleteConversation(peerId) else listed.forEach { service.deleteConversation(it.id) }
        loadConversations()
    }

    /**
     * A batch of three messages from two senders looks up two conversations, not three.
     */
    override fun onReceive(messages: List<ChatMessage>) = messages.map { it.sender_id }.distinct().forEach { changed(it) }

    override fun onSendSuccess(message: ChatMessage) = changed(message.target_id)

    override fun onSending(message: ChatMessage) {
    }

    override fun onSendFailure(code: Int, error: String?, message: ChatMessage) {
    }

    private fun changed(peerId: String) {
        // A conversation the service does not return is skipped.
        service.getConversation(SettingsManager.getInstance().uid, peerId)?.let { updateConversation(this, it) }
    }

    companion object {
        @JvmStatic
        fun updateConversation(presenter: RecentConversationPresenter, conversation: Conversation) {
            presenter.view.onConversationChanged(conversation)
        }
    }
}

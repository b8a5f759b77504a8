/*
 * Contract for building chat messages, sending them, and paging through a conversation's history.
 */
package com.cb.rtm.im.service

import callback.MessageListCallback
import immessage.ChatMessage
import immessage.MessageContent

interface MessageService {
    /**
     * Wraps the content in a ChatMessage from one user id to another, ready for sendMessage;
     * MessageServiceImpl stores the content's JSON and stamps it with this device's time.
     */
    fun generateIMMessage(from: String?, to: String?, content: MessageContent): ChatMessage

    /** Sends through the server; the send-status listeners hear each step. */
    fun sendMessage(message: ChatMessage)

    /** Keeps a message that the server sent for the user (a gift) as sent; the send-status listeners hear its success. */
    fun onSent(message: ChatMessage)

    /**
     * Up to [count] of the conversation's messages from just before [before] (the newest when it is null),
     * oldest first, delivered on the main thread.
     */
    fun getMessageList(peerId: String, before: ChatMessage?, count: Int, callback: MessageListCallback)
}

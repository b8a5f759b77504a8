package com.cb.rtm.im.service

import immessage.ChatMessage
import immessage.MessageContent

interface MessageService {
    fun generateIMMessage(from: String?, to: String?, content: MessageContent): ChatMessage

    /** Sends through the server; the send-status listeners hear each step. */
    fun sendMessage(message: ChatMessage)
}

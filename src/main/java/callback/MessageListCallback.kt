/*
 * A fun interface, so a Kotlin lambda can receive each page.
 */
package callback

import immessage.ChatMessage

/** Receives a page of a conversation's messages, oldest first. */
fun interface MessageListCallback {
    fun onMessageList(messages: List<ChatMessage>)
}

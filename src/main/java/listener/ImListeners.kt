/*
 * Listener types of the IM layer: connection changes, each sent message's progress from sending to
 * success or a coded failure, and batches of received messages.
 */
package listener

import immessage.ChatMessage

/** The IM connection: connected when a user logs in, disconnected when the user leaves. */
interface ConnectionListener {
    fun onConnected()
    fun onDisconnected()
}

interface SendStatusListener {
    fun onSending(message: ChatMessage)
    fun onSendSuccess(message: ChatMessage)
    fun onSendFailure(code: Int, error: String?, message: ChatMessage)
}

interface ReceiveMessageListener {
    fun onReceive(messages: List<ChatMessage>)
}

package immessage

import com.cb.rtm.im.entity.custom.TextMessage

/** The content of a chat message; each kind has its own message type number. */
abstract class MessageContent {
    /** The text a conversation row shows for this message. */
    abstract fun summary(): String

    companion object {
        /** Message type number to content class, for reading received messages. */
        @JvmField
        val TYPES: Map<Int, Class<out MessageContent>> = mapOf(TextMessage.TYPE to TextMessage::class.java)

        @JvmStatic
        fun typeOf(content: MessageContent): Int = TYPES.entries.first { it.value == content.javaClass }.key
    }
}

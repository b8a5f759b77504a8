/*
 * TYPES links each content class to its type number and is read in both directions. Received
 * messages look up their class by number, and typeOf finds the number for a content object.
 */
package immessage

import com.cb.rtm.im.entity.custom.AnchorContactMessage
import com.cb.rtm.im.entity.custom.BlurImageMessage
import com.cb.rtm.im.entity.custom.BlurTextMessage
import com.cb.rtm.im.entity.custom.BlurVideoMessage
import com.cb.rtm.im.entity.custom.CallVideoMessage
import com.cb.rtm.im.entity.custom.GiftMessage
import com.cb.rtm.im.entity.custom.IntimateUpgradeMessage
import com.cb.rtm.im.entity.custom.MediaMessage
import com.cb.rtm.im.entity.custom.ProgramMessage
import com.cb.rtm.im.entity.custom.TextMessage

/** The content of a chat message; each kind has its own message type number. */
abstract class MessageContent {
    /** The text a conversation row shows for this message. */
    abstract fun summary(): String

    /**
     * A new content kind needs an entry in TYPES. If two classes shared a number, mapOf would keep
     * the later pair.
     */
    companion object {
        /** Message type number to content class, for reading received messages. */
        @JvmField
        val TYPES: Map<Int, Class<out MessageContent>> = mapOf(
            TextMessage.TYPE to TextMessage::class.java,
            MediaMessage.TYPE to MediaMessage::class.java,
            GiftMessage.TYPE to GiftMessage::class.java,
            ProgramMessage.TYPE to ProgramMessage::class.java,
            BlurTextMessage.TYPE to BlurTextMessage::class.java,
            BlurImageMessage.TYPE to BlurImageMessage::class.java,
            BlurVideoMessage.TYPE to BlurVideoMessage::class.java,
            AnchorContactMessage.TYPE to AnchorContactMessage::class.java,
            CallVideoMessage.TYPE to CallVideoMessage::class.java,
            IntimateUpgradeMessage.TYPE to IntimateUpgradeMessage::class.java)

        /**
         * Matches only the exact class, so an unregistered class or a subclass throws
         * NoSuchElementException. Each call walks the entries in order, up to all ten.
         */
        @JvmStatic
        fun typeOf(content: MessageContent): Int = TYPES.entries.first { it.value == content.javaClass }.key
    }
}

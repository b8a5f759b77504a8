/*
 * Gson reads the wire fields and maps id, from and to onto msgId, sender_id and target_id. The
 * transient fields are skipped by Gson, so they are null after parsing.
 */
package immessage

import com.cb.rtm.im.entity.Status
import com.google.gson.annotations.SerializedName

/**
 * One IM message as the server sends it; [message] is its content, read from [content] by [type].
 */
class ChatMessage {
    @SerializedName("id")
    var msgId: Long = 0
    @SerializedName("from")
    var sender_id: String = ""
    /**
     * A read-only view of sender_id.
     */
    val senderId: String get() = sender_id
    @SerializedName("to")
    var target_id: String = ""
    var type: Int = 0
    var content: String? = null
    var time: Long = 0
    /** A received message that the user had read (the server's mark). */
    var read: Boolean = false
    @Transient
    var message: MessageContent? = null
    @Transient
    @JvmField
    var status: Status? = null
    @Transient
    var source: Any? = null
}

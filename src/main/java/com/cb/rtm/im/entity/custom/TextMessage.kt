/*
 * Its summary is the text itself, or an empty string when there is none.
 */
package com.cb.rtm.im.entity.custom

import immessage.MessageContent

/** A plain text message. */
class TextMessage : MessageContent() {
    var message_content: String? = null

    override fun summary(): String = message_content ?: ""

    companion object {
        const val TYPE = 1
    }
}

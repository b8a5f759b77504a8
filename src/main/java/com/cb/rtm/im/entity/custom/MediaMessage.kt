/*
 * Its summary is the kind in brackets, so kind "voice" gives "[voice]" and a missing kind gives
 * "[null]".
 */
package com.cb.rtm.im.entity.custom

import immessage.MessageContent

/** A picture, voice note or video, kept by the server at [url]; a voice note has its length in seconds. */
class MediaMessage(var kind: String? = null, var url: String? = null, var seconds: Long = 0) : MessageContent() {
    override fun summary() = "[$kind]"

    companion object {
        const val TYPE = 2
    }
}

/*
 * The summary reads "[program] " followed by the name, which prints as null when it is missing.
 */
package com.cb.rtm.im.entity.custom

import immessage.MessageContent

/** A program that the user bought from the anchor. */
class ProgramMessage(var programName: String? = null) : MessageContent() {
    override fun summary() = "[program] $programName"

    companion object {
        const val TYPE = 6
    }
}

/*
 * Its summary reads like "[gift] rose x3", and a missing name prints as null.
 */
package com.cb.rtm.im.entity.custom

import immessage.MessageContent

/** A gift that the user sent to the peer. */
class GiftMessage(var name: String? = null, var count: Int = 1, var price: Int = 0) : MessageContent() {
    override fun summary() = "[gift] $name x$count"

    companion object {
        const val TYPE = 5
    }
}

/*
 * A mutable summary of one chat, compared by id alone, so two copies with different counts or text
 * are still equal.
 */
package com.cb.rtm.im.entity

/** The conversation with one peer; its id is the peer's user id. */
class Conversation(val id: String) {
    val userId: String get() = id
    var lastMessage: String? = null
    var time: Long = 0
    var unreadCount: Int = 0
    var isMute: Boolean = false

    override fun equals(other: Any?) = other is Conversation && other.id == id

    override fun hashCode() = id.hashCode()
}

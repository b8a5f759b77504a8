package com.cb.upchatimkit.adapter

import com.cb.rtm.im.entity.Conversation

/**
 * Orders conversations by time, newest first.
 */
class ConversationTimeComparator : Comparator<Conversation> {
    override fun compare(o1: Conversation, o2: Conversation): Int {
        // The arguments are reversed to sort descending, so time 200 sorts before time 100.
        return (o2.time).compareTo(o1.time)
    }
}

package com.cb.upchatimkit.adapter

/**
 * Orders conversations by time, newest first.
 */
class ConversationTimeComparator : Comparator<u2.Conversation> {
    override fun compare(o1: u2.Conversation, o2: u2.Conversation): Int {
        // The arguments are reversed to sort descending, so time 200 sorts before time 100.
        return (o2.time).compareTo(o1.time)
    }
}

package com.applovin.exoplayer2.d

import com.cb.upchatimkit.adapter.ChattingAdapter
import immessage.ChatMessage

/**
 * Each instance replays one call; the constructor used sets kind, and run() casts u and v back to the
 * types that constructor took.
 */
class c0_2 : Runnable {
    @JvmField
    val kind: Int

    @JvmField
    val u: Any?

    @JvmField
    val t: Int

    @JvmField
    val v: Any?

    constructor(t: Int, v: ChatMessage, u: ChattingAdapter) {
        // kind = 1 sends run() to the adapter branch.
        kind = 1
        this.u = u
        this.t = t
        this.v = v
    }

    constructor(u: g_2.a_2, v: g_2, t: Int) {
        kind = 0
        this.u = u
        this.v = v
        this.t = t
    }

    override fun run() {
        // kind selects which of the captured calls is run
        when (kind) {
            0 -> {
                g_2.a_2.b(u as g_2.a_2, v as g_2, t)
            }
            else -> {
                val adapter = u as ChattingAdapter
                val position = t
                val data = v as ChatMessage
                adapter.translateResult("", position, data)
            }
        }
    }
}

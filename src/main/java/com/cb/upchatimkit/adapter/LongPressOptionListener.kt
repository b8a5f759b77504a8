/*
 * Captures the conversation and its list position when the menu opens. It then forwards the chosen
 * option index, together with both, to StrangerAdapter's static handler, so the position is the
 * one from the time of the long press.
 */
package com.cb.upchatimkit.adapter

import android.view.View
import com.cb.base.dialog.BottomOptionDialog
import com.cb.rtm.im.entity.Conversation

/** The long-press menu of a strangers-list row: hands the chosen option to [StrangerAdapter]. */
class LongPressOptionListener(
    private val conversation: Conversation,
    private val adapter: StrangerAdapter,
    private val position: Int
) : BottomOptionDialog.OnOptionClickListener {
    override fun onClick(view: View, which: Int) =
        StrangerAdapter.onLongPressOptionClick(conversation, adapter, position, view, which)
}

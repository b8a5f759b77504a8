/*
 * A centred confirmation dialog at 80% width whose peerId, read from the bundle, picks both the
 * title and what the confirm hands back. The confirm button calls onClearClick, which passes that
 * peerId to the block given to setOnConfirm and closes the dialog.
 */
package com.cb.upchatimkit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.click.MainClickRouter
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatimkit.R

/** Asks before deleting the conversation with "peerId", or every conversation when none is given. */
class ClearConversationDialog : BaseCenterDialog() {
    /**
     * Null means every conversation: it picks the all-conversations title and is passed as null to
     * the confirm block.
     */
    private var peerId: String? = null
    private var onConfirm: ((String?) -> Unit)? = null

    fun setOnConfirm(onConfirm: (String?) -> Unit) {
        this.onConfirm = onConfirm
    }

    override fun setDialogWidthRate() = 0.8f

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_clear_conversation, parent, false)

    override fun parseBundle(bundle: Bundle?) {
        peerId = bundle?.getString("peerId")
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tv_title).setText(
            if (peerId != null) R.string.clear_conversation_title else R.string.clear_all_conversations_title)
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener { onClearClick(this, it) }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(MainClickRouter(this, 7))
    }

    override fun initData() {
    }

    companion object {
        @JvmStatic
        fun onClearClick(dialog: ClearConversationDialog, view: View) {
            // With no block set, confirm only closes the dialog.
            dialog.onConfirm?.invoke(dialog.peerId)
            dialog.dismissDialog()
        }

        @JvmStatic
        fun onCloseClick(dialog: ClearConversationDialog, view: View) {
            dialog.dismissDialog()
        }
    }
}

/*
 * A centred dialog at 80% width with two buttons. Close goes straight to onNonPayingClick, while
 * top up goes through ActionClickListener; onDialogButtonClick runs the block from setConfirm and
 * then closes.
 */
package com.cb.upchatimkit.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.click.ActionClickListener
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatimkit.R

/** Asks a user who has never paid to top up before chatting on; "Top up" runs [setConfirm]'s block. */
class NonPayingUserDialog : BaseCenterDialog() {
    private var onConfirm: (() -> Unit)? = null

    fun setConfirm(block: () -> Unit) {
        onConfirm = block
    }

    override fun setDialogWidthRate() = 0.8f

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_non_paying_user, parent, false)

    override fun parseBundle(bundle: Bundle?) {
    }

    override fun initView(view: View) {
        view.findViewById<View>(R.id.tv_top_up).setOnClickListener(ActionClickListener(this, 7))
        view.findViewById<View>(R.id.tv_close).setOnClickListener { onNonPayingClick(this, it) }
    }

    override fun initData() {
    }

    companion object {
        /** The close button. */
        @JvmStatic
        fun onNonPayingClick(dialog: NonPayingUserDialog, view: View) {
            dialog.dismissDialog()
        }

        /** The "Top up" button. */
        @JvmStatic
        fun onDialogButtonClick(dialog: NonPayingUserDialog, view: View) {
            // The block runs before the dialog closes; with none set, top up only closes it.
            dialog.onConfirm?.invoke()
            dialog.dismissDialog()
        }
    }
}

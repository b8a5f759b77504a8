/*
 * Confirms blocking one user. showBlockDialog packs the peer id into the bundle, parseBundle reads
 * it back into peerId, and block() sends it to UserRepo.addBlackList with a toast observer for the
 * outcome. The companion functions give outside code a static way to run block or dismiss on a
 * given dialog instance.
 */
package com.cb.upchatmineui.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.call.listeners.ViewClickListener
import app.click.MainClickRouter
import com.cb.base.dialog.BaseCenterDialog
import com.cb.upchatmineui.R
import com.net.httpworker.repository.UserRepo

/** Asks whether to block a user; yes adds them to the blacklist on the server. */
class BlockTipDialog : BaseCenterDialog() {
    private var peerId = ""

    fun showBlockDialog(context: Context, peerId: String) {
        showDialog(context as FragmentActivity, Bundle().apply { putString("peerId", peerId) })
    }

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_block_tip, parent, false)

    override fun initView(view: View) {
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener(ViewClickListener(this, 17))
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener(MainClickRouter(this, 13))
    }

    override fun initData() {
    }

    override fun parseBundle(bundle: Bundle?) {
        // A missing bundle or key leaves peerId as an empty string.
        peerId = bundle?.getString("peerId") ?: ""
    }

    override fun setDialogWidthRate() = 0.8f

    private fun block() {
        UserRepo.addBlackList(peerId, ToastResultObserver(R.string.block_success))
        // The request starts before the dialog closes, and the result toast comes from
        // ToastResultObserver, which holds no reference to this dialog.
        dismissDialog()
    }

    companion object {
        /** The block button. */
        @JvmStatic
        fun onBlockTipClick(dialog: BlockTipDialog, view: View) = dialog.block()

        /** The cancel button. */
        @JvmStatic
        fun onCancelClick(dialog: BlockTipDialog, view: View) = dialog.dismissDialog()
    }
}

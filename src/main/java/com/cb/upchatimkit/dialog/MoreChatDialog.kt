/*
 * A centred dialog at 80% width, opened through showDialog(context, peerId), which packs the peer
 * id into the bundle that parseBundle reads back. The view reads the conversation's mute state
 * once, labels the mute row from it, and wires each row to a listener call followed by closing the
 * dialog. Every way of closing, cancel included, ends in onDismiss, which tells the listener.
 */
package com.cb.upchatimkit.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.cb.base.dialog.BaseCenterDialog
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.ConversationService
import com.cb.router.provider.AccountServiceProvider
import com.cb.upchatimkit.R
import settings.SettingsManager

/** The chat screen's "more" menu for the conversation with "peerId": delete it, mute or unmute it, or report or block the peer. */
class MoreChatDialog : BaseCenterDialog() {
    interface OnMoreListener {
        fun deleteConversation(peerId: String?)

        /** [isMute] is the state asked for. */
        fun onMute(peerId: String?, isMute: Boolean)

        fun onDismiss()
    }

    private var peerId: String? = null
    private var listener: OnMoreListener? = null

    fun setListener(listener: OnMoreListener) {
        this.listener = listener
    }

    fun showDialog(context: Context, peerId: String?) {
        // The context must be a FragmentActivity; any other context makes the cast throw
        // ClassCastException.
        showDialog(context as FragmentActivity, Bundle().apply { putString("peerId", peerId) })
    }

    override fun setDialogWidthRate() = 0.8f

    override fun getRootView(inflater: LayoutInflater, parent: ViewGroup?): View =
        inflater.inflate(R.layout.dialog_more_chat, parent, false)

    override fun parseBundle(bundle: Bundle?) {
        peerId = bundle?.getString("peerId")
    }

    override fun initView(view: View) {
        // A conversation that is not found counts as unmuted, so the row offers to mute.
        val isMute = IMCore.getService(ConversationService::class.java)
            .getConversation(SettingsManager.getInstance().uid, peerId)?.isMute == true
        val muteView = view.findViewById<TextView>(R.id.tv_mute)
        muteView.setText(if (isMute) R.string.chat_more_unmute else R.string.chat_more_mute)
        muteView.setOnClickListener {
            // The state is read when the view is built, so a tap asks for its opposite: a muted
            // chat asks false and an unmuted one asks true.
            listener?.onMute(peerId, !isMute)
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_delete_chat).setOnClickListener {
            listener?.deleteConversation(peerId)
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_report).setOnClickListener {
            // A null peer id is sent as an empty string.
            AccountServiceProvider.showPreReportDia(requireActivity(), 1, peerId.orEmpty())
            dismissDialog()
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismissDialog() }
    }

    override fun initData() {
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismiss()
    }
}

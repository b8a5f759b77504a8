/*
 * Handles clicks by type. Types 0 and 1 ask the user of a CallActivity to confirm hanging up
 * through an AppAlertDialog. Any other type forwards an OfficialVipMessage, a ChattingAdapter and
 * the view to ChattingAdapter.onOfficialVipClick. Both hang-up branches build the same Bundle: the
 * hang-up tip as the message and the hang-up title as the confirm text. They differ in the holder
 * class they cast to, the button listener they attach, and the prepareForHangUp call that only
 * type 0 makes.
 */
package app.call.listeners

import android.os.Bundle
import android.view.View
import com.applovin.exoplayer2.a.d0_2
import com.applovin.exoplayer2.a.m0_2
import com.cb.rtm.im.entity.custom.OfficialVipMessage
import com.cb.upchatcallkit.R
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchatimkit.adapter.ChattingAdapter
import com.cb.upchatres.AppAlertDialog

class HangUpClickListener(val type: Int, val first: Any?,val second: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity=first as CallActivity
                val holder=second as CallActivity.CallingHolder
                // Nothing happens unless the activity's isEnable flag is true, so a click while it
                // is false shows no dialog.
                if (activity.isEnable) {
                    val context = v.context
                    // This runs before the dialog appears, so it has already happened even if the
                    // user never confirms.
                    holder.prepareForHangUp()
                    val title=context.getString( R.string.hang_up)
                    val hangUpTip=context.getString( R.string.hang_up_tip)
                    val appAlertDialog = AppAlertDialog()
                    appAlertDialog.setOnButtonClickListener(d0_2(holder.activity))
                    val bundle = Bundle()
                    bundle.putString("message", hangUpTip)
                    bundle.putString("cancelText", "")
                    bundle.putString("confirmText", title)
                    appAlertDialog.showDialog(context, bundle)
                }
            }
            1 -> {
                val activity=first as CallActivity
                val holder=second as CallActivity.CallEventHolder
                if (activity.isEnable) {
                    val context = v.context
                    val title=context.getString( R.string.hang_up)
                    val hangUpTip=context.getString( R.string.hang_up_tip)
                    val appAlertDialog = AppAlertDialog()
                    // Unlike type 0, this listener is built with an extra argument, 3, and no
                    // prepareForHangUp call comes before the dialog.
                    appAlertDialog.setOnButtonClickListener(m0_2(holder.activity, 3))
                    val bundle = Bundle()
                    bundle.putString("message", hangUpTip)
                    bundle.putString("cancelText", "")
                    bundle.putString("confirmText", title)
                    appAlertDialog.showDialog(context, bundle)
                }
            }
            else -> ChattingAdapter.onOfficialVipClick(first as OfficialVipMessage, second as ChattingAdapter, v)
        }
    }
}

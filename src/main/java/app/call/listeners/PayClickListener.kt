/*
 * Handles clicks by type. Type 0 opens the in-call program selection dialog. Types 1 and 2, and
 * every other value, pass the two arguments and the view to static click handlers on
 * RankHeaderAdapter, ChattingAdapter and CoinChargeDialog.CoinDialogAdapter.
 */
package app.call.listeners

import android.view.View
import com.cb.router.provider.ProgramProvider
import com.cb.rtm.im.entity.custom.OfficialPayActivityMessage
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchatcallkit.ui.ProgramSelectCallback
import com.cb.upchathomeui.adapter.RankHeaderAdapter
import com.cb.upchatimkit.adapter.ChattingAdapter
import com.cb.upchatstoreui.coin.CoinChargeDialog
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.RankData

class PayClickListener(val type: Int, val first: Any?,val second: Any?) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity=first as CallActivity
                val holder=second as CallActivity.CallingHolder
                // The pay source is recorded before the dialog is shown, ahead of any choice made
                // in it.
                activity.setPaySource("video_order_programme")
                // The peer id and call id are read from CommonCallManager at click time. The
                // choice is reported to a ProgramSelectCallback that holds both the holder and the
                // activity.
                ProgramProvider.showProgramDialogInCall(
                    v.context,
                    CommonCallManager.getInstance().peerId(),
                    activity.programList,
                    CommonCallManager.getInstance().getCallId()
                ,false, ProgramSelectCallback(holder, activity))
            }
            1 -> RankHeaderAdapter.onRankHeaderClick(first as RankHeaderAdapter, second as RankData, v)
            2 -> ChattingAdapter.onOfficialPayActivityClick(first as ChattingAdapter, second as OfficialPayActivityMessage, v)
            else -> CoinChargeDialog.CoinDialogAdapter.onProductClick(first as CoinChargeDialog, second as Product, v)
        }
    }
}

/*
 * A shared click listener like the single-target one, but it holds a second object whose expected
 * type also depends on the selector. Selector 0 runs the in-call gift button logic inline,
 * selector 1 forwards to GiftDialog's tab handler, and every other value forwards to
 * RankHeaderAdapter with its RankData.
 */
package app.call.listeners

import android.view.View
import android.widget.TextView
import com.cb.report.ReportManager
import com.cb.router.provider.GiftServiceProvider
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchatcallkit.ui.GiftDialogCallback
import com.cb.upchatgiftkit.GiftDialog
import com.cb.upchathomeui.adapter.RankHeaderAdapter
import com.net.httpworker.entity.RankData

/**
 * The selector comes first in this constructor, unlike the single-target listener.
 */
class MultiClickListener(
    private val selector: Int,
    private val target: Any,
    private val extra: Any
) : View.OnClickListener {
    override fun onClick(v: View) {
        // selector picks which click handler this shared listener forwards to
        when (selector) {
            0x000 -> {
                val holder = target as CallActivity.CallingHolder
                val activity = extra as CallActivity
                val context = v.context
                // The holder is told first; the gift dialog opens only when the view has a
                // context, but the pay source and the report run in either case.
                holder.onGiftClick()
                if (context != null) {
                    val callback = GiftDialogCallback(activity, context)
                    GiftServiceProvider.showGiftDialog(context, callback)
                }
                activity.setPaySource("video_send_gift")
                // The peer id is turned into a string under "anchor_id" and sent with the gift
                // drawer event.
                val report = LinkedHashMap<String, String>()
                val uid = CommonCallManager.CallManagerHolder.instance().peerId()
                report["anchor_id"] = uid.toString()
                ReportManager.reportEvent("video_call_gift_drawer", report)
            }
            0x001 -> {
                val dialog = target as GiftDialog
                val tab = extra as TextView
                GiftDialog.onTabClick(dialog, tab, v)
            }
            else -> {
                val adapter = target as RankHeaderAdapter
                val data = extra as RankData
                RankHeaderAdapter.onRankHeaderClick(adapter, data, v)
            }
        }
    }
}

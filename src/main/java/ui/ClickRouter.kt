/*
 * Routes clicks from one listener class to one of six handlers chosen by an integer type. The two
 * objects each handler needs are stored at construction and cast only when the click arrives. Type
 * 1 toggles the local camera during a call, and the other cases pass straight to a navigation,
 * adapter or dialog handler.
 */
package ui

import android.animation.ValueAnimator
import android.util.Log
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI

import com.cb.rtc.RtcManager
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.R
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchathomeui.adapter.HotAnchorAdapterB
import com.cb.upchatimkit.adapter.HistoryRecordAdapter
import com.cb.upchatimkit.dialog.SendSuperLikeDialog
import com.cb.upchatmineui.adapter.ReportAdapter
import com.cb.upchatmineui.dialog.ReportDialog
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.HistoryRecord

/**
 * type picks the handler and fixes the runtime types of first and second. A mismatched pair
 * throws ClassCastException.
 */
class ClickRouter(val type: Int, val first: Any, val second: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        // Any type outside 0 to 4, negative values included, reaches the report dialog's submit in
        // the else branch.
        when (type) {
            0 -> NavigationUI.f(first as NavController, second as AppBarConfiguration, view)

            1 -> {
                val callingHolder = first as CallActivity.CallingHolder
                val activity = second as CallActivity
                val callManager = CommonCallManager.instance
                val callId = callManager.getCallId()
                // The view's selected state is the camera toggle, and selected means camera off.
                // It is flipped first because both branches and the message below read the new
                // state.
                view.isSelected = !view.isSelected
                if (view.isSelected) {
                    val rtcManager = RtcManager.instance
                    if (rtcManager.initialized) rtcManager.rtcEngine?.muteLocalVideoStream(true)
                    else Log.e("[ RtcManager ]", "RtcManager not init")
                    // Returning here also skips the toast below, so turning the camera off with no
                    // local view layout sends no message.
                    if (callingHolder.binding?.localViewLayout == null) return
                    // Only the child at index 2 is removed, and only when there are three or more
                    // children; with two or fewer the layout is left as is.
                    if (callingHolder.binding?.localViewLayout?.childCount!! > 2) callingHolder.binding?.localViewLayout?.removeViewAt(
                        2
                    )
                } else {
                    val rtcManager = RtcManager.instance
                    if (rtcManager.initialized) rtcManager.rtcEngine?.muteLocalVideoStream(false)
                    else Log.e("[ RtcManager ]", "RtcManager not init")
                    // The local view is set up with this side's own uid: the caller's when this
                    // device placed the call, otherwise the callee's.
                    val uid = if (callManager.isCaller()) callManager.getCallerUid() else callManager.getCalleeUid()
                    callManager.localVideoRenderer?.setupLocalView(uid!!.toInt())
                }
                val msg = activity.getString(
                    if (view.isSelected) R.string.user_close_camera else R.string.user_open_camera
                )
                // The toast is sent only once connectedTime is positive, and it uses the call id
                // read before the toggle.
                if (callManager.connectedTime > 0) {
                    activity.getPresenter()?.sendToastMessageText(
                        msg, callId
                    )
                }
            }

            2 -> HotAnchorAdapterB.onItemClick(first as HotAnchorAdapterB, second as AnchorBean, view)
            3 -> HistoryRecordAdapter.onItemClick(first as HistoryRecordAdapter, second as HistoryRecord, view)
            4 -> SendSuperLikeDialog.onButtonClick(
                first as ValueAnimator, second as SendSuperLikeDialog, view
            )

            else -> ReportDialog.onSubmitClick(first as ReportDialog, second as ReportAdapter, view)
        }
    }
}

/*
 * Picks its action by the integer type and casts target to the class that action needs. Type 0
 * focuses the in-call message input and shows the keyboard. Types 1 to 18 and type 20 pass target
 * and the view to a static handler on an imported class. Type 19 finishes a NewWebPayActivity. Any
 * other type calls onDelVoiceClick on an AudioRecordView's listener and does nothing when that
 * listener is null. A target whose class does not match its type throws ClassCastException on
 * click.
 */
package app.call.listeners

import android.view.View
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchatcallkit.ui.VideoFinishActivity
import com.cb.upchathomeui.activity.AnchorHomeActivity
import com.cb.upchathomeui.activity.RankActivity
import com.cb.upchathomeui.fragment.BHotFragment
import com.cb.upchathomeui.fragment.HotFragment
import com.cb.upchathomeui.fragment.RankFragment
import com.cb.upchatimkit.adapter.ChattingAdapter
import com.cb.upchatimkit.adapter.ConversationHeaderAdapter
import com.cb.upchatimkit.dialog.ClearConversationDialog
import com.cb.upchatimkit.dialog.NonPayingUserDialog
import com.cb.upchatimkit.ui.StrangerActivity
import com.cb.upchatmatchui.MatchSearchingActivity
import com.cb.upchatmineui.MineFragment
import com.cb.upchatmineui.activity.AboutActivity
import com.cb.upchatmineui.activity.ProfileActivity
import com.cb.upchatmineui.activity.SettingActivity
import com.cb.upchatmineui.dialog.BlockTipDialog
import com.cb.upchatstoreui.PayResultDialog
import com.cb.upchatstoreui.pay.NewWebPayActivity
import com.library.common.tool.KeyboardUtils
import com.inmobi.media.w7_2
import com.ui.view.audio.AudioRecordView

class ViewClickListener(val target: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val holder=target as CallActivity.CallingHolder
                // Focus is requested first, so the input already holds focus when KeyboardUtils.showSoftInput receives
                // it.
                holder.binding?.etMessageInput?.requestFocus()
                KeyboardUtils.showSoftInput(holder.activity, holder.binding?.etMessageInput)
            }
            // Each type number is tied to exactly one target class, so the type given when the
            // listener is created must match the target passed with it.
            1 -> VideoFinishActivity.onFinishPageClick(target as VideoFinishActivity, v)
            2 -> AnchorHomeActivity.onAnchorHomeClick(target as AnchorHomeActivity, v)
            3 -> RankActivity.onBackClick(target as RankActivity, v)
            4 -> BHotFragment.onBHotItemClick(target as BHotFragment, v)
            5 -> HotFragment.onHotClick(target as HotFragment, v)
            6 -> RankFragment.onReloadClick(target as RankFragment, v)
            7 -> ChattingAdapter.onChattingViewClick(target as ChattingAdapter, v)
            8 -> ConversationHeaderAdapter.onConversationClick(target as ConversationHeaderAdapter, v)
            9 -> ClearConversationDialog.onClearClick(target as ClearConversationDialog, v)
            10 -> NonPayingUserDialog.onNonPayingClick(target as NonPayingUserDialog, v)
            11 -> StrangerActivity.onStrangerClick(target as StrangerActivity, v)
            12 -> MatchSearchingActivity.onCloseClick(target as MatchSearchingActivity, v)
            13 -> MineFragment.onChatCardClick(target as MineFragment, v)
            14 -> AboutActivity.handleLogoClick(target as AboutActivity, v)
            15 -> ProfileActivity.onNicknameClick(target as ProfileActivity, v)
            16 -> SettingActivity.logoutOnClick(target as SettingActivity, v)
            17 -> BlockTipDialog.onBlockTipClick(target as BlockTipDialog, v)
            18 -> PayResultDialog.handleDismissClick(target as PayResultDialog, v)
            // Type 19 closes the page directly instead of going through a static handler.
            19 -> (target as NewWebPayActivity).finish()
            20 -> w7_2.a(target as w7_2, v)
            else -> (target as AudioRecordView).listener?.onDelVoiceClick()
        }
    }
}

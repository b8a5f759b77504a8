/*
 * Maps an index fixed at construction to one of sixteen click actions. It tests 0 through 14 and
 * sends any other value to VipChargeDialog.onChargeClick. Targets vary in kind: besides dialogs,
 * fragments and activities, index 3 takes an AnchorBean, index 4 a ClickablePopup, index 6 a view
 * binding and index 1 a CallActivity.CallingHolder. Indices 1, 4 and 13 act inline instead of
 * calling a static handler. Each index must be paired with the right target type, since the cast
 * throws ClassCastException otherwise.
 */
package app.click

import android.view.View

import com.cb.base.dialog.SuperLikeDialogBak
import com.cb.router.provider.SignServiceProvider
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchatgiftkit.GiftDialog
import com.cb.upchathomeui.adapter.HotAnchorAdapterB
import com.cb.upchatimkit.databinding.ActivityVideoRecommendBinding
import com.cb.upchatimkit.dialog.IntimacyExplainDialog
import com.cb.upchatimkit.ui.VideoRecommendActivity
import com.cb.upchatmatchui.MatchFragment
import com.cb.upchatmatchui.MatchSuccessActivity
import com.cb.upchatmineui.MineFragment
import com.cb.upchatmineui.activity.ChatCardActivity
import com.cb.upchatprogramkit.ProgramBubbleDialog
import com.cb.upchatres.AppAlertDialog
import com.cb.upchatsignui.DayBoxDialog
import com.cb.upchatstoreui.card.InsufficientBalanceDialog
import com.cb.upchatstoreui.vip.VipChargeDialog
import com.net.httpworker.entity.AnchorBean

import popup.ClickablePopup

/** 按 index 将点击事件分发到 target 对应的处理方法 */
class PopupClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    /**
     * Only the first matching index runs. The view is forwarded to the delegated handlers but is
     * unused by the inline branches 1, 4 and 13.
     */
    override fun onClick(view: View) {
        if (index == 0)
            SuperLikeDialogBak.onSuperLikeActionClick(target as SuperLikeDialogBak, view)
        else
            if (index == 1)
                (target as CallActivity.CallingHolder).apply {
                    // emojiPopup is read through value on each click, and toggle is called on
                    // whatever that yields. The clicked view plays no part.
                    emojiPopup.value.toggle()
                }
            else
                if (index == 2)
                    GiftDialog.onGiftClick(target as GiftDialog, view)
                else
                    if (index == 3)
                        // Index 3 receives the AnchorBean itself. The index 4 branch that follows
                        // just dismisses its ClickablePopup target without looking at the view.
                        HotAnchorAdapterB.onAnchorActionClick(target as AnchorBean, view)
                    else
                        if (index == 4)
                            (target as ClickablePopup).dismiss()
                        else
                            if (index == 5)
                                IntimacyExplainDialog.onIntimacyClick(target as IntimacyExplainDialog, view)
                            else
                                if (index == 6)
                                    // Index 6 casts to ActivityVideoRecommendBinding, not the
                                    // activity, so the handler works from the binding supplied as
                                    // target.
                                    VideoRecommendActivity.onNextVideoClick(target as ActivityVideoRecommendBinding, view)
                                else
                                    if (index == 7)
                                        MatchFragment.onGenderClick(target as MatchFragment, view)
                                    else
                                        if (index == 8)
                                            MatchSuccessActivity.onCallClick(target as MatchSuccessActivity, view)
                                        else
                                            if (index == 9)
                                                MineFragment.onSettingsClick(target as MineFragment, view)
                                            else
                                                if (index == 10)
                                                    ChatCardActivity.onBackClick(target as ChatCardActivity, view)
                                                else
                                                    if (index == 11)
                                                        // Index 11 expects a ProgramBubbleDialog and passes
                                                        // it with the view to onBubbleDismiss.
                                                        ProgramBubbleDialog.onBubbleDismiss(target as ProgramBubbleDialog, view)
                                                    else
                                                        if (index == 12)
                                                            AppAlertDialog.onAlertClick(target as AppAlertDialog, view)
                                                        else
                                                            if (index == 13) {
                                                                // 关闭每日宝箱弹窗，依次回调 onCall 与 onClose
                                                                (target as DayBoxDialog).apply {
                                                                    // Dismissal goes through SignServiceProvider before
                                                                    // either callback. Unlike index 12 of
                                                                    // ActionClickListener, no analytics events are sent.
                                                                    // A null dialogListener skips both callbacks while
                                                                    // the dismissal still happens.
                                                                    SignServiceProvider.dismissDayBoxDialog()
                                                                    dialogListener?.onCall()
                                                                    dialogListener?.onClose()
                                                                }
                                                            }
                                                            else
                                                                if (index == 14)
                                                                    // Index 14 is the final explicit check. Any other
                                                                    // value falls to the VipChargeDialog cast on the
                                                                    // else line.
                                                                    InsufficientBalanceDialog.onGetMoreCardsClick(target as InsufficientBalanceDialog, view)
                                                                else
                                                                    VipChargeDialog.onChargeClick(target as VipChargeDialog, view)
    }
}

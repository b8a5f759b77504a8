/*
 * Routes clicks for many screens through one listener class. Each instance stores a target object
 * and an index, both fixed at construction. onClick tests the index against 0 through 13 in order,
 * casts the target to the class that index expects, and passes it with the clicked view to a
 * static handler on that class. Any other index, including a negative one, reaches the final else
 * and is treated as a VipWillingnessDialog. Whoever builds the listener must pair the index with
 * the right target type, or the cast throws ClassCastException. Only index 12 does its work inline
 * instead of delegating.
 */
package app.click

import android.view.View

import com.cb.base.dialog.BottomOptionDialog
import com.cb.report.ReportManager
import com.cb.router.provider.SignServiceProvider
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchathomeui.activity.ImgPreviewActivity
import com.cb.upchathomeui.fragment.BHotFragment
import com.cb.upchathomeui.fragment.HotFragment
import com.cb.upchatimkit.adapter.ChattingAdapter
import com.cb.upchatimkit.adapter.ConversationHeaderAdapter
import com.cb.upchatimkit.dialog.NonPayingUserDialog
import com.cb.upchatmatchui.MatchSearchingActivity
import com.cb.upchatmineui.activity.FavLanguageActivity
import com.cb.upchatmineui.activity.ProfileActivity
import com.cb.upchatmineui.activity.SettingActivity
import com.cb.upchatsignui.DayBoxDialog
import com.cb.upchatstoreui.pay.PaymentActivity
import com.cb.upchatstoreui.vip.VipWillingnessDialog

/** 按 index 将点击事件分发到 target 对应的处理方法 */
class ActionClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    /**
     * The checks are plain equality tests run top-down, so at most one handler runs per click. The
     * view is passed to every delegated handler but is not used by the inline index 12 branch.
     */
    override fun onClick(view: View) {
        if (index == 0)
            // Index 0 expects a BottomOptionDialog. Like most branches below, it hands the cast
            // target and the tapped view to the class's static handler.
            BottomOptionDialog.onOptionClick(target as BottomOptionDialog, view)
        else
            if (index == 1)
                CallActivity.onCallViewClick(target as CallActivity, view)
            else
                if (index == 2)
                    ImgPreviewActivity.onImageClick(target as ImgPreviewActivity, view)
                else
                    if (index == 3)
                        BHotFragment.onHotItemClick(target as BHotFragment, view)
                    else
                        if (index == 4)
                            HotFragment.onHotItemClick(target as HotFragment, view)
                        else
                            if (index == 5)
                                ChattingAdapter.onMessageClick(target as ChattingAdapter, view)
                            else
                                if (index == 6)
                                    ConversationHeaderAdapter.onClearAllClick(target as ConversationHeaderAdapter, view)
                                else
                                    if (index == 7)
                                        NonPayingUserDialog.onDialogButtonClick(target as NonPayingUserDialog, view)
                                    else
                                        if (index == 8)
                                            MatchSearchingActivity.onHangUpClick(target as MatchSearchingActivity, view)
                                        else
                                            if (index == 9)
                                                FavLanguageActivity.onSaveClick(target as FavLanguageActivity, view)
                                            else
                                                if (index == 10)
                                                    ProfileActivity.onNicknameClick(target as ProfileActivity, view)
                                                else
                                                    if (index == 11)
                                                        // Index 11 calls handleAccountCancel rather than an
                                                        // on...Click style handler, but the contract is the
                                                        // same: a SettingActivity target plus the view.
                                                        SettingActivity.handleAccountCancel(target as SettingActivity, view)
                                                    else
                                                        if (index == 12) {
                                                            // 关闭每日宝箱弹窗并通知监听
                                                            (target as DayBoxDialog).apply {
                                                                // The daily box dialog is closed through
                                                                // SignServiceProvider rather than through the dialog
                                                                // instance. This happens before the listener's
                                                                // onClose, so the close callback fires after the
                                                                // dismiss request.
                                                                SignServiceProvider.dismissDayBoxDialog()
                                                                // dialogListener is nullable. When it is null, only
                                                                // the notification is skipped; the dismissal and the
                                                                // three analytics calls still run.
                                                                dialogListener?.onClose()
                                                                // 埋点上报
                                                                ReportManager.thinkingAnalytics?.track("close_daily_box", null)
                                                                ReportManager.firebaseAnalytics?.logEvent("close_daily_box", null)
                                                                ReportManager.facebookLogger?.logEvent("close_daily_box", null)
                                                            }
                                                        }
                                                        else
                                                            if (index == 13)
                                                                // Index 13 is the last explicit check. Every other
                                                                // value, for example 14 or -1, falls to the
                                                                // VipWillingnessDialog cast on the else line.
                                                                PaymentActivity.onPayClick(target as PaymentActivity, view)
                                                            else                                                                VipWillingnessDialog.onVipClick(target as VipWillingnessDialog, view)
    }
}

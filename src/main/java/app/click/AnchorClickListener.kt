/*
 * Dispatches clicks by an index fixed at construction. onClick tests 0 through 11 in sequence,
 * casts the stored target to the type that index expects, and calls that type's static handler
 * with the view. The caller must pair index and target correctly, or the cast throws
 * ClassCastException. Index 9 works inline: it asks CallingServiceProvider to call the anchor
 * selected in a DayBoxAnchorAdapter, then closes the daily box dialog.
 */
package app.click

import android.view.View

import com.cb.base.dialog.SuperLikeDialog
import com.cb.router.provider.CallingServiceProvider
import com.cb.router.provider.SignServiceProvider
import com.cb.upchathomeui.activity.AnchorHomeActivity
import com.cb.upchathomeui.activity.ImgPreviewActivity
import com.cb.upchathomeui.fragment.BHotFragment
import com.cb.upchathomeui.fragment.HotFragment
import com.cb.upchatimkit.dialog.DoNotDisturbDialog
import com.cb.upchatmineui.activity.FavLanguageActivity
import com.cb.upchatmineui.activity.ProfileActivity
import com.cb.upchatmineui.dialog.ReportDialog
import com.cb.upchatsignui.DayBoxAnchorAdapter
import com.cb.upchatsignui.LookAdGetCoinDialog
import com.cb.upchatstoreui.card.CardRewardsDialog
import com.cb.upchatstoreui.pay.PaymentActivity

/** 按 index 将点击事件分发到 target 对应的处理方法 */
class AnchorClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    /**
     * The branches are exclusive equality tests. The view is forwarded to every delegated handler
     * but is ignored by the inline index 9 branch.
     */
    override fun onClick(view: View) {
        if (index == 0)
            SuperLikeDialog.onSuperLikeClick(target as SuperLikeDialog, view)
        else
            if (index == 1)
                // Index 1 expects the AnchorHomeActivity itself as target, not a child object.
                AnchorHomeActivity.onAnchorHomeClick(target as AnchorHomeActivity, view)
            else
                if (index == 2)
                    ImgPreviewActivity.onImageActionClick(target as ImgPreviewActivity, view)
                else
                    if (index == 3)
                        BHotFragment.onHotActionClick(target as BHotFragment, view)
                    else
                        if (index == 4)
                            HotFragment.onHotActionClick(target as HotFragment, view)
                        else
                            if (index == 5)
                                DoNotDisturbDialog.onDoNotDisturbClick(target as DoNotDisturbDialog, view)
                            else
                                if (index == 6)
                                    FavLanguageActivity.onBackClick(target as FavLanguageActivity, view)
                                else
                                    if (index == 7)
                                        // Indices 6 and 7 both call a method named onBackClick,
                                        // but on different classes. The index alone decides which
                                        // class the target is cast to.
                                        ProfileActivity.onBackClick(target as ProfileActivity, view)
                                    else
                                        if (index == 8)
                                            ReportDialog.onCancelClick(target as ReportDialog, view)
                                        else
                                            if (index == 9) {
                                                // 呼叫所选主播，然后关闭每日宝箱弹窗
                                                (target as DayBoxAnchorAdapter).selectAnchor?.let { anchor ->
                                                    CallingServiceProvider.call("box_call", "${anchor.id}")
                                                }
                                                // This dismissal runs whether or not selectAnchor is
                                                // null. With no selection the dialog still closes
                                                // but no call is placed. With a selection, the call
                                                // tagged box_call and carrying the anchor id as a
                                                // string is requested first.
                                                SignServiceProvider.dismissDayBoxDialog()
                                            }
                                            else
                                                if (index == 10)
                                                    // Index 10 expects a LookAdGetCoinDialog target and
                                                    // delegates straight to its onLookAdClick handler.
                                                    LookAdGetCoinDialog.onLookAdClick(target as LookAdGetCoinDialog, view)
                                                else
                                                    if (index == 11)
                                                        // Index 11 is the last explicit check. Anything not
                                                        // matched above reaches
                                                        // PaymentActivity.onBackClick with the
                                                        // target cast to PaymentActivity.
                                                        CardRewardsDialog.onCloseClick(target as CardRewardsDialog, view)
                                                    else
                                                        PaymentActivity.onBackClick(target as PaymentActivity, view)
    }
}

/*
 * Dispatches clicks by a construction-time index. It tests 0 through 18 in order and sends any
 * other value to WebActivity.onWebClick. Most branches cast the stored target and forward it with
 * the view to a static handler on the matching class. The target is not always a screen object,
 * though: index 3 expects an AnchorBean and index 5 a String. Index 1 works inline on a
 * CallActivity.CallingHolder. It reads the microphone button's activated state, uses it as the
 * mute flag for the local audio stream through the shared RtcManager instance, and then flips the
 * button.
 */
package app.click

import android.util.Log
import android.view.View

import com.cb.base.dialog.SuperLikeDialogBak
import com.cb.rtc.RtcManager
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchathomeui.activity.ImgPreviewActivity
import com.cb.upchathomeui.adapter.HotAnchorAdapterB
import com.cb.upchathomeui.fragment.HomeFragment
import com.cb.upchatimkit.adapter.ChattingAdapter
import com.cb.upchatimkit.adapter.HistoryRecordAdapter
import com.cb.upchatimkit.ui.ChattingActivity
import com.cb.upchatimkit.ui.LikeMeFragment
import com.cb.upchatimkit.ui.VideoRecommendActivity
import com.cb.upchatmatchui.MatchFragment
import com.cb.upchatmatchui.MatchSuccessActivity
import com.cb.upchatmineui.MineFragment
import com.cb.upchatmineui.activity.ChatCardActivity
import com.cb.upchatmineui.activity.LanguageActivity
import com.cb.upchatprogramkit.CallGuideDialog
import com.cb.upchatprogramkit.UnlockProDialog
import com.cb.upchatstoreui.card.InsufficientBalanceDialog
import com.cb.upchatstoreui.vip.VipChargeDialog
import com.cb.upchatweb.WebActivity
import com.net.httpworker.entity.AnchorBean

/** 按 index 将点击事件分发到 target 对应的处理方法 */
class CallControlClickListener(private val target: Any, private val index: Int) : View.OnClickListener {
    /**
     * Every comparison is an equality test, so negative or too-large indices skip all branches and
     * reach the last else.
     */
    override fun onClick(view: View) {
        if (index == 0)
            // Index 0 expects a SuperLikeDialogBak. Its onSuperLikeClick is reached only through
            // this index.
            SuperLikeDialogBak.onSuperLikeClick(target as SuperLikeDialogBak, view)
        else
            if (index == 1)
                (target as CallActivity.CallingHolder).apply {
                    // 切换本地麦克风静音状态
                    (binding?.flMike?.isActivated)?.let { activated ->
                        val manager = RtcManager.instance
                        // The engine is called only when RtcManager reports itself initialized.
                        // Otherwise an error is logged under the RtcManager tag and the audio
                        // state is left as it was.
                        if (manager.initialized)
                            // The pre-click activated value is the mute argument. A button showing
                            // activated=true sends muteLocalAudioStream(true), and one showing
                            // false sends false. If rtcEngine is null despite initialization, the
                            // mute is skipped without a log.
                            manager.rtcEngine?.muteLocalAudioStream(activated)
                        else
                            Log.e("[ RtcManager ]", "RtcManager not init")
                        // This runs after the mute call and also when the engine is missing or not
                        // initialized. If binding or flMike is null, the whole toggle is skipped.
                        binding?.flMike?.isActivated = !activated
                    }
                }
            else
                if (index == 2)
                    ImgPreviewActivity.onImageMenuClick(target as ImgPreviewActivity, view)
                else
                    if (index == 3)
                        // Here the target is the AnchorBean data object rather than the adapter,
                        // so the handler receives the item itself along with the view.
                        HotAnchorAdapterB.onAnchorClick(target as AnchorBean, view)
                    else
                        if (index == 4)
                            HomeFragment.forwardCoinCharge(target as HomeFragment, view)
                        else
                            if (index == 5)
                                // The argument order differs from every other handler here: the
                                // view comes first, then the target cast to String.
                                ChattingAdapter.onTextClick(view, target as String)
                            else
                                if (index == 6)
                                    HistoryRecordAdapter.onRecordClick(target as HistoryRecordAdapter, view)
                                else
                                    if (index == 7)
                                        // Index 7 expects the ChattingActivity itself and forwards
                                        // it with the view to onInputBoxClick.
                                        ChattingActivity.onInputBoxClick(target as ChattingActivity, view)
                                    else
                                        if (index == 8)
                                            LikeMeFragment.onLikeMeClick(target as LikeMeFragment, view)
                                        else
                                            if (index == 9)
                                                VideoRecommendActivity.onCloseClick(target as VideoRecommendActivity, view)
                                            else
                                                if (index == 10)
                                                    MatchFragment.onMatchClick(target as MatchFragment, view)
                                                else
                                                    if (index == 11)
                                                        MatchSuccessActivity.onCloseClick(target as MatchSuccessActivity, view)
                                                    else
                                                        if (index == 12)
                                                            MineFragment.onAboutClick(target as MineFragment, view)
                                                        else
                                                            if (index == 13)
                                                                ChatCardActivity.onChatCardClick(target as ChatCardActivity, view)
                                                            else
                                                                if (index == 14)
                                                                    // Index 14 passes a LanguageActivity to its own
                                                                    // onSaveClick. AnchorClickListener and
                                                                    // ActionClickListener route their
                                                                    // FavLanguageActivity clicks separately.
                                                                    LanguageActivity.onSaveClick(target as LanguageActivity, view)
                                                                else
                                                                    if (index == 15)
                                                                        CallGuideDialog.onCloseButtonClick(target as CallGuideDialog, view)
                                                                    else
                                                                        if (index == 16)
                                                                            UnlockProDialog.onOkClick(target as UnlockProDialog, view)
                                                                        else
                                                                            if (index == 17)
                                                                                InsufficientBalanceDialog.onTopUpClick(target as InsufficientBalanceDialog, view)
                                                                            else
                                                                                if (index == 18)
                                                                                    // Index 18 is the last explicit check. Any other
                                                                                    // value is cast to WebActivity on the following else
                                                                                    // line.
                                                                                    VipChargeDialog.onCloseClick(target as VipChargeDialog, view)
                                                                                else                                                                                    WebActivity.onWebClick(target as WebActivity, view)
    }
}

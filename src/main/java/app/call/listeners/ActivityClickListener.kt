/*
 * One View.OnClickListener class serves many screens: it stores a target object and an integer
 * selector, and on each click it casts the target to the type that selector expects and passes the
 * clicked view to that type's static handler. Most selectors are one-line forwards. Selector 0
 * holds the call-accept logic inline: it reconnects a strategy call, closes a call that has no
 * channel, refuses when answering is not allowed or a check fails, or sends an agree request. A
 * selector paired with the wrong target type throws ClassCastException only when the view is
 * clicked.
 */
package app.call.listeners

import android.view.View
import callobserver.ChannelObserver
import com.cb.call.CallManager
import com.cb.call.R
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.ui.CallActivity
import com.cb.upchathomeui.activity.ImgPreviewActivity
import com.cb.upchatimkit.dialog.MessageMoreFuncDialog
import com.cb.upchatimkit.notification.MessageInApp
import com.cb.upchatimkit.ui.ChattingActivity
import com.cb.upchatimkit.ui.VideoRecommendActivity
import com.cb.upchatmatchui.MatchSuccessActivity
import com.cb.upchatmineui.MineFragment
import com.cb.upchatmineui.activity.EditProfileActivity
import com.cb.upchatmineui.activity.PhotoPreviewActivity
import com.cb.upchatmineui.activity.SettingActivity
import com.cb.upchatprogramkit.ProgramBubbleDialog
import com.cb.upchatres.AppAlertDialog
import com.cb.upchatsignui.LookAdGetVipDialog
import com.cb.upchatstoreui.card.InsufficientBalanceDialog
import com.cb.upchatstoreui.card.PaymentCardDialog
import com.inmobi.media.n4_2
import tracking.TrackParams
import request.RequestSubscriber

/**
 * Target and selector must match when the listener is built, because the selector alone decides
 * which cast onClick performs.
 */
class ActivityClickListener(
    private val target: Any,
    private val selector: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        // selector picks which click handler this shared listener forwards to
        when (selector) {
            0x0000 -> {
                val activity = target as CallActivity
                // When isEnable is false the whole accept flow is skipped and the click does
                // nothing.
                if (activity.isEnable) {
                    // The call buttons are turned off with false before any work is done, and each
                    // failure branch below turns them back on through callView with true so the
                    // user can try again.
                    activity.aboutCallBtn(false)
                    activity.setPaySource("accept_call")

                    val callManager = CommonCallManager.CallManagerHolder.instance()
                    val currentCall = callManager.callSession
                    val callType = currentCall?.type
                    // A null session or a null type both count as not a strategy call, so a
                    // session whose type is "video" takes the channel branch.
                    val isStrategyCall = if (currentCall != null && callType != null) {
                        callType == "strategy_call"
                    } else {
                        false
                    }

                    if (isStrategyCall) {
                        // The pending disposable under "story_user_not_operation" is disposed
                        // before connecting, so it cannot fire after the user has accepted; if the
                        // key is missing, the lookup yields null and the step is skipped.
                        val disposable = callManager.getDisposables()["story_user_not_operation"]
                        disposable?.dispose()
                        callManager.connectCall(callManager.callTarget(), "strategy_call")
                    } else {
                        val channelKey = callManager.getChannelName()
                        // With a null or empty channel name, the call is released and then closed
                        // with a reason string instead of sending a request.
                        if (channelKey.isNullOrEmpty()) {
                            callManager.releaseCall()
                            callManager.closeCall("agreeCall(),channel is null", false)
                        } else {
                            if (callManager.cannotAnswer()) {
                                val message = callManager.getAppContext().getString(R.string.not_answer)
                                CallManager.showToast(message)
                                callManager.callView?.aboutCallBtn(true)
                            } else {
                                // The current checkList value is handed to failsCheck; a failing
                                // check only turns the buttons back on and shows no toast.
                                val current = callManager.checkList.value
                                if (callManager.failsCheck(current)) {
                                    callManager.callView?.aboutCallBtn(true)
                                } else {
                                    val model = callManager.callModel()
                                    val channelName = callManager.getChannelName()
                                    val subscriber = ChannelObserver(callManager)
                                    val params = TrackParams()
                                    // The channel name is stored under "channel_name" and the
                                    // built params go to agreeCall; ChannelObserver receives the
                                    // result, and the subscription is bound to the model's scope.
                                    params.put(channelName, "channel_name")
                                    val obs = model.service().agreeCall(params.build())
                                    RequestSubscriber.subscribe(obs, model.scope, subscriber)
                                }
                            }
                        }
                    }
                }
            }

            0x0001 -> {
                val activity = target as ImgPreviewActivity
                ImgPreviewActivity.onPreviewClick(activity, v)
            }

            0x0002 -> {
                val dialog = target as MessageMoreFuncDialog
                MessageMoreFuncDialog.onFuncClick(dialog, v)
            }

            0x0003 -> {
                val inApp = target as MessageInApp
                // Without a message the click is ignored; otherwise the sender id opens the chat
                // screen.
                if (inApp.message != null) {
                    val context = v.context
                    val message = inApp.message
                    val senderId = message?.senderId
                    ChattingActivity.start(context, senderId)
                }
            }

            0x0004 -> {
                val activity = target as VideoRecommendActivity
                VideoRecommendActivity.onCloseClick(activity, v)
            }

            0x0005 -> {
                val activity = target as MatchSuccessActivity
                MatchSuccessActivity.onHiClick(activity, v)
            }

            0x0006 -> {
                val fragment = target as MineFragment
                MineFragment.onAccountInfoClick(fragment, v)
            }

            0x0007 -> {
                val activity = target as EditProfileActivity
                EditProfileActivity.onBoyClick(activity, v)
            }

            0x0008 -> {
                val activity = target as PhotoPreviewActivity
                PhotoPreviewActivity.onCloseClick(activity, v)
            }

            0x0009 -> {
                val activity = target as SettingActivity
                SettingActivity.toggleTopUpSwitch(activity, v)
            }

            0x000A -> {
                val dialog = target as ProgramBubbleDialog
                ProgramBubbleDialog.onBubbleClick(dialog, v)
            }

            0x000B -> {
                val dialog = target as AppAlertDialog
                AppAlertDialog.onAlertClick(dialog, v)
            }

            0x000C -> {
                val dialog = target as LookAdGetVipDialog
                LookAdGetVipDialog.onLookAdClick(dialog, v)
            }

            0x000D -> {
                val dialog = target as InsufficientBalanceDialog
                InsufficientBalanceDialog.onNoThanksClick(dialog, v)
            }

            0x000E -> {
                val dialog = target as PaymentCardDialog
                PaymentCardDialog.onCardClick(dialog, v)
            }

            else -> {
                val dialog = target as n4_2
                n4_2.a(dialog, v)
            }
        }
    }
}

/*
 * Presenter for the call screen's view. At construction it asks once whether the AD_REFUSE_CALL
 * placement is due and caches the answer for isShowAd. Likes go through the user API, chat texts
 * go through the IM message service with the current user as sender, and toasts to the peer go
 * through the call manager's current channel.
 */
package com.cb.call.presenter

import com.cb.base.basics.BasePresenter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.MessageService
import com.cb.upchatcallkit.CallView
import com.cb.upchatcallkit.CommonCallManager
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AnchorData
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver
import rx.RxHelper
import settings.SettingsManager

/** The call screen's requests: liking the peer, in-call texts and toasts, and whether an ad is due. */
class CallPresenter : BasePresenter<CallView>() {
    private val api get() = UserRepo.apiServiceLazy.value
    private var adDue = false

    init {
        RxHelper.subscribe(api.getAdShow(AD_REFUSE_CALL, null), null, object : ResponseObserver<Boolean>() {
            override fun onSuccess(response: BaseResponse<Boolean>?) {
                // Only data equal to true sets the flag, and a null answer sets it to false. A
                // failed request leaves it at its initial false, so isShowAd means no ad unless
                // the server said yes.
                adDue = response?.data == true
            }
        })
    }

    /** Likes the anchor; anchor/like toggles, so a like that was taken back is sent again. */
    fun doAnchorLike(anchorId: String?) {
        // A null or non-numeric id such as "abc" returns here without any request, because the API
        // takes an integer id.
        val id = anchorId?.toIntOrNull() ?: return
        RxHelper.subscribe(api.likeAnchor(mapOf("id" to id)), null, object : ResponseObserver<AnchorData>() {
            override fun onSuccess(response: BaseResponse<AnchorData>?) {
                // Each answer that still reports checkLike 0 sends the toggle again. The calls
                // stop at a non-zero state or a null answer.
                if (response?.data?.checkLike == 0) doAnchorLike(anchorId)
            }
        })
    }

    /** Sends the text to the peer as a chat message and shows it on the call screen. */
    fun sendTextMessage(text: String?, anchorId: String?) {
        if (text.isNullOrBlank() || anchorId == null) return
        val service = IMCore.getService(MessageService::class.java)
        val content = TextMessage().apply { message_content = text }
        val message = service.generateIMMessage(SettingsManager.getInstance().uid, anchorId, content)
        service.sendMessage(message)
        // The message is shown right after it is handed to sendMessage, before any delivery result
        // is known.
        view?.onCallMessage(message)
    }

    fun isShowAd() = adDue

    /** Shows [msg] as a toast on the peer's screen during call [callId]. */
    fun sendToastMessageText(msg: String, callId: String?) {
        val manager = CommonCallManager.getInstance()
        // A toast for a call that has ended or been replaced is dropped, because callId must equal
        // the call manager's current id.
        if (callId == null || callId != manager.getCallId()) return
        RxHelper.execute(null, api.sendCallToast(mapOf("channel_name" to manager.getChannelName(), "text" to msg)))
    }

    companion object {
        private const val AD_REFUSE_CALL = 6
    }
}

/*
 * Connects the gift panel to the call. A chosen gift becomes a sendGift request addressed to the
 * current call peer. The chat message that comes back is recorded as sent with the IM message
 * service and then shown on the call screen. A no-coins reply, or a direct recharge request from
 * the panel, closes the gift panel and opens the coin charge dialog.
 */
package com.cb.upchatcallkit.ui

import android.content.Context
import com.cb.program.ProgramPresenter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.service.MessageService
import com.cb.router.provider.GiftServiceProvider
import com.cb.router.provider.StoreServiceProvider
import com.cb.router.service.gift.IGiftServiceCallback
import com.cb.upchatcallkit.CommonCallManager
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.GiftsBean
import com.net.httpworker.repository.UserRepo
import immessage.ChatMessage
import net.ResponseObserver
import request.RequestSubscriber

/** The gift drawer in a call: sends the gift to the peer (shown in the call's messages); short of coins, the coin charge. */
class GiftDialogCallback(private val activity: CallActivity, private val context: Context) : IGiftServiceCallback {
    override fun goReCharge() {
        GiftServiceProvider.dismissGiftDialog()
        StoreServiceProvider.showCoinChargeDialog(context, 5, null)
    }

    override fun onSendGiftBean(resultCount: Int, bean: GiftsBean?) {
        // When the call manager has no peer id, the gift is dropped and no request is made.
        val peerId = CommonCallManager.getInstance().peerId() ?: return
        // A null bean sends a null gift_id, and the count is passed on exactly as chosen in the
        // panel.
        val body = mapOf("to" to peerId, "gift_id" to bean?.id, "count" to resultCount, "scene" to "video_send_gift")
        RequestSubscriber.subscribe(UserRepo.apiServiceLazy.value.sendGift(body), activity.lifecycle, object : ResponseObserver<ChatMessage>() {
            override fun onSuccess(response: BaseResponse<ChatMessage>?) {
                val message = response?.data
                // The no-coins check runs before the success check, so a no-coins reply reaches
                // recharge whatever data it carries.
                if (response?.code == ProgramPresenter.NO_COINS) goReCharge()
                if (response?.isSuccess != true || message == null) return
                // Only a successful reply that carries a message gets here: it is recorded as sent
                // first, then handed to the call screen.
                IMCore.getService(MessageService::class.java).onSent(message)
                CallActivity.onMessageReceived(message, activity)
            }
        })
    }
}

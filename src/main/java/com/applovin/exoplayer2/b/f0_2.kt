/*
 * Runs one of fourteen deferred tasks selected by index, each casting first and second to the
 * types its branch needs; any index above 12 goes to the x0_2.b branch. Most branches forward
 * straight to a static helper, while the payment and call-start branches carry their own logic.
 * The call-start branch reads and writes state on the shared CommonCallManager, including its
 * disposables map, which other code uses to cancel pending tasks by key.
 */
package com.applovin.exoplayer2.b

import settings.SettingsManager
import app.pay.internal.PayJsBridge
import callback.ConversationListCallback
import com.cb.rtm.im.service.UserInfoCallback
import com.applovin.exoplayer2.c.e_2
import com.cb.pay.PayClient
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.MessageService
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.rtm.im.service.impl.UserServiceImpl
import com.cb.upchatcallkit.CommonCallManager
import com.cb.upchatcallkit.ui.CallActivity
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.inmobi.ads.AdMetaInfo
import com.inmobi.media.t9_2
import com.inmobi.media.v9_2
import com.inmobi.media.x0_2
import com.cb.rtm.im.entity.UserInfo
import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import observer.SendMessageConsumer
import tracking.TrackParams
import rx.RxHelper

class f0_2(val index: Int, val first: Any?, val second: Any?) :
    Runnable {
    override fun run() {
        when (index) {
            0 -> g_2.a_2.h(first as g_2.a_2?, second as e_2?)
            1 -> {
                // The payment result is handed to PayClient before the bridge's activity is
                // finished. The activity is held weakly, so if it is already gone, only the result
                // is delivered.
                val json = first as String
                val payBridge = second as PayJsBridge
                PayClient.getInstance().onPayResult(json)
                val activity = payBridge.activityRef.get()
                activity?.finish()
            }

            2 -> ConversationServiceImpl.deliverIds(first as Array<String>?, second as ConversationListCallback?)
            3 -> ConversationServiceImpl.deliverList(first as ConversationListCallback?, second as List<Nothing>?)
            4 -> UserServiceImpl.deliverUser(first as UserInfoCallback?, second as UserInfo?)
            5 -> {
                val holder = first as CallActivity.CallingHolder
                val activity = second as CallActivity
                // Starts the prepared video, then reports it with the channel and the peer id
                // converted to Int, and clears the pending flag.
                holder.binding?.videoPlayer?.startAfterPrepared()
                CommonCallManager.getInstance().apply {
                    val model = getCallModel()
                    val channel = baseInfo?.channel
                    val remoteId = peerId()
                    val params = TrackParams()
                    params.put(channel, "channel_name")
                    params.put(remoteId?.toInt(), "remote_id")
                    val observable = model.service().reportFakeVideo(params.build())
                    RxHelper.execute(model.scope, observable)
                    setPending(false)

                    // Nothing is scheduled when the peer has no anchor data, call_config or
                    // channel_news, but deductionType is still set afterwards.
                    getAnchorData(peerId())?.call_config?.let { fakeVideoData ->
                        fakeVideoData.channel_news?.forEachIndexed { index, news ->
                            // Each message waits for its own delay plus the delay of the one before it
                            val delayTime =
                                (if (index > 0) fakeVideoData.channel_news!![index - 1].delay else 0) + news.delay
                            val message =
                                TextMessage().apply { message_content = news.text }
                            val chatMessage =
                                (IMCore.getService(MessageService::class.java)).generateIMMessage(
                                    peerId(), SettingsManager.getInstance().uid, message
                                )

                            // With delays of 2, 3 and 4 seconds, the messages fire at 2, 5 and 7
                            // seconds, because only the previous item's delay is added, not a
                            // running total. Each timer is stored under a key built from its
                            // position, so running this again replaces the map entries for the
                            // same positions, and the manager can dispose them by key.
                            getDisposables()["delayDisposable$index"] =
                                Observable.timer(delayTime.toLong(), TimeUnit.SECONDS)
                                    .subscribe(SendMessageConsumer(this, chatMessage))
                        }
                    }
                }
                activity.deductionType = 1
            }

            6 -> AudioRendererEventListener.EventDispatcher.b(
                first as AudioRendererEventListener.EventDispatcher?,
                second as DecoderCounters?
            )
            7 -> DrmSessionEventListener.EventDispatcher.b(
                first as DrmSessionEventListener.EventDispatcher?,
                second as DrmSessionEventListener?
            )
            8 -> FirebaseMessaging.j(first as FirebaseMessaging?, second as TaskCompletionSource<*>?)
            9 -> com.inmobi.ads.controllers.b_2.a(first as com.inmobi.ads.controllers.b_2?, second as AdMetaInfo?)
            10 -> com.inmobi.ads.controllers.e_2.u(
                first as com.inmobi.ads.controllers.e_2?,
                second as Map<String, String?>?
            )
            11 -> com.inmobi.ads.controllers.e_2.m(first as com.inmobi.ads.controllers.e_2?, second as String?)
            12 -> t9_2.a(first as t9_2?, second as v9_2?)
            else -> x0_2.b(first as com.inmobi.media.e_2?, second as String?)
        }
    }
}

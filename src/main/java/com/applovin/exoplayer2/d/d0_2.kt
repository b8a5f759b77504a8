package com.applovin.exoplayer2.d

import callback.ConversationListCallback
import callback.MessageListCallback
import com.cb.im.presenter.RecentConversationPresenter
import com.cb.rtm.im.service.impl.ConversationServiceImpl
import com.cb.rtm.im.service.impl.MessageServiceImpl
import com.cb.upchatcallkit.databinding.LayoutCallingBinding
import com.cb.upchatcallkit.ui.CallActivity
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.offline.DownloadHelper
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.ImageDownload
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.r1_2
import com.inmobi.media.s1_2
import immessage.ChatMessage
import com.cb.rtm.im.entity.Conversation

/**
 * One Runnable for many deferred calls. n picks the call, and t and u are its two arguments, cast
 * back in run() to the types that branch expects.
 */
class d0_2(
    @JvmField val n: Int,
    @JvmField val t: Any?,
    @JvmField val u: Any?
) : Runnable {
    override fun run() {
        // n selects which of the captured calls is run
        when (n) {
            0 -> {
                g_2.a_2.c(t as g_2.a_2, u as g_2)
            }
            1 -> {
                com.applovin.exoplayer2.m.n_2.a_2.e(
                    t as com.applovin.exoplayer2.m.n_2.a_2,
                    u as com.applovin.exoplayer2.c.e_2
                )
            }
            2 -> {
                RecentConversationPresenter.updateConversation(t as RecentConversationPresenter, u as Conversation)
            }
            3 -> {
                // The cast checks only that u is a List; the element type is not checked here.
                ConversationServiceImpl.onConversationListGet(t as ConversationListCallback, u as List<*>)
            }
            4 -> {
                MessageServiceImpl.onMessageListGet(t as MessageListCallback, u as List<*>)
            }
            5 -> {
                // The message goes first in this call, so the argument order is the reverse of t,
                // u.
                val activity = t as CallActivity
                CallActivity.onMessageReceived(u as ChatMessage, activity)
            }
            6 -> {
                val binding = t as LayoutCallingBinding
                // hideLayout runs right after the 300 ms fade starts. It does not wait for the
                // fade to finish.
                binding.cslProgramLayout.animate().setDuration(300L)?.alpha(0.0f)
                CallActivity.CallingHolder.hideLayout(binding.cslProgramLayout)
            }
            7 -> {
                AudioRendererEventListener.EventDispatcher.g(
                    t as AudioRendererEventListener.EventDispatcher,
                    u as String
                )
            }
            8 -> {
                DownloadHelper.f(t as DownloadHelper, u as DownloadHelper.Callback)
            }
            9 -> {
                VideoRendererEventListener.EventDispatcher.c(
                    t as VideoRendererEventListener.EventDispatcher,
                    u as Exception
                )
            }
            10 -> {
                ImageDownload.a(t as ImageDownload, u as TaskCompletionSource<*>)
            }
            11 -> {
                com.inmobi.ads.controllers.d.y(t as com.inmobi.ads.controllers.d, u as AdMetaInfo)
            }
            12 -> {
                com.inmobi.ads.controllers.e_2.s(t as com.inmobi.ads.controllers.e_2, u as InMobiAdRequestStatus)
            }
            else -> {
                r1_2.a(t as r1_2, u as s1_2)
            }
        }
    }
}

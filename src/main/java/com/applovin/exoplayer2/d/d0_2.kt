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
 * One Runnable for many deferred calls. kind picks the call, and first and second are its two arguments, cast
 * back in run() to the types that branch expects.
 */
class d0_2(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {
    override fun run() {
        // kind selects which of the captured calls is run
        when (kind) {
            0 -> {
                g_2.a_2.c(first as g_2.a_2, second as g_2)
            }
            1 -> {
                com.applovin.exoplayer2.m.n_2.a_2.e(
                    first as com.applovin.exoplayer2.m.n_2.a_2,
                    second as com.applovin.exoplayer2.c.e_2
                )
            }
            2 -> {
                RecentConversationPresenter.updateConversation(first as RecentConversationPresenter, second as Conversation)
            }
            3 -> {
                // The cast checks only that second is a List; the element type is not checked here.
                ConversationServiceImpl.onConversationListGet(first as ConversationListCallback, second as List<*>)
            }
            4 -> {
                MessageServiceImpl.onMessageListGet(first as MessageListCallback, second as List<*>)
            }
            5 -> {
                // The message goes first in this call, so the argument order is the reverse of first,
                // second.
                val activity = first as CallActivity
                CallActivity.onMessageReceived(second as ChatMessage, activity)
            }
            6 -> {
                val binding = first as LayoutCallingBinding
                // hideLayout runs right after the 300 ms fade starts. It does not wait for the
                // fade to finish.
                binding.cslProgramLayout.animate().setDuration(300L)?.alpha(0.0f)
                CallActivity.CallingHolder.hideLayout(binding.cslProgramLayout)
            }
            7 -> {
                AudioRendererEventListener.EventDispatcher.g(
                    first as AudioRendererEventListener.EventDispatcher,
                    second as String
                )
            }
            8 -> {
                DownloadHelper.f(first as DownloadHelper, second as DownloadHelper.Callback)
            }
            9 -> {
                VideoRendererEventListener.EventDispatcher.c(
                    first as VideoRendererEventListener.EventDispatcher,
                    second as Exception
                )
            }
            10 -> {
                ImageDownload.a(first as ImageDownload, second as TaskCompletionSource<*>)
            }
            11 -> {
                com.inmobi.ads.controllers.d.y(first as com.inmobi.ads.controllers.d, second as AdMetaInfo)
            }
            12 -> {
                com.inmobi.ads.controllers.e_2.s(first as com.inmobi.ads.controllers.e_2, second as InMobiAdRequestStatus)
            }
            else -> {
                r1_2.a(first as r1_2, second as s1_2)
            }
        }
    }
}

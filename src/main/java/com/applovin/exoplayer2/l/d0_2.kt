package com.applovin.exoplayer2.l

import app.advert.AdCallback
import app.advert.AdData
import callback.MessageListCallback
import com.cb.rtm.im.service.impl.MessageServiceImpl
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.inmobi.media.ta_2

/**
 * n picks the deferred call, and t and u are its two arguments. A wrong pairing of n and argument
 * types fails at the cast in run().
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
                w_2.a(t as w_2, u as w_2.b_2)
            }
            1 -> {
                com.applovin.exoplayer2.m.n_2.a_2.a(t as com.applovin.exoplayer2.m.n_2.a_2, u as Exception)
            }
            2 -> {
                // A null callback skips onClose. u is still cast to non-null AdData first, so a
                // null u throws.
                val callback = t as AdCallback?
                val advertInfo = u as AdData
                callback?.onClose(advertInfo)
            }
            3 -> {
                MessageServiceImpl.onMessageListReceived(t as MessageListCallback, u as List<*>)
            }
            4 -> {
                DrmSessionEventListener.EventDispatcher.a(
                    t as DrmSessionEventListener.EventDispatcher,
                    u as DrmSessionEventListener
                )
            }
            else -> {
                com.inmobi.ads.controllers.e_2.r(t as com.inmobi.ads.controllers.e_2, u as ta_2)
            }
        }
    }
}

package com.applovin.exoplayer2.l

import app.advert.AdCallback
import app.advert.AdData
import callback.MessageListCallback
import com.cb.rtm.im.service.impl.MessageServiceImpl
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.inmobi.media.ta_2

/**
 * kind picks the deferred call, and first and second are its two arguments. A wrong pairing of kind and argument
 * types fails at the cast in run().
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
                w_2.a(first as w_2, second as w_2.b_2)
            }
            1 -> {
                com.applovin.exoplayer2.m.n_2.a_2.a(first as com.applovin.exoplayer2.m.n_2.a_2, second as Exception)
            }
            2 -> {
                // A null callback skips onClose. second is still cast to non-null AdData first, so a
                // null second throws.
                val callback = first as AdCallback?
                val advertInfo = second as AdData
                callback?.onClose(advertInfo)
            }
            3 -> {
                MessageServiceImpl.onMessageListGet(first as MessageListCallback, second as List<*>)
            }
            4 -> {
                DrmSessionEventListener.EventDispatcher.a(
                    first as DrmSessionEventListener.EventDispatcher,
                    second as DrmSessionEventListener
                )
            }
            else -> {
                com.inmobi.ads.controllers.e_2.r(first as com.inmobi.ads.controllers.e_2, second as ta_2)
            }
        }
    }
}

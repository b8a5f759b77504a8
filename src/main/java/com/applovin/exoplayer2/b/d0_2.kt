/*
 * Runs one of nine deferred calls chosen by index, passing first and second to a static handler or
 * callback after casting them to that branch's types. Any index above 7 falls to the last branch,
 * so an unexpected index still runs the e_2.t handler.
 */
package com.applovin.exoplayer2.b

import app.advert.AdCallback
import app.advert.AdData
import com.cb.rtm.im.service.UserInfoCallback
import com.applovin.exoplayer2.c.e_2
import com.applovin.exoplayer2.m.n_2
import com.cb.rtm.im.service.impl.UserServiceImpl
import com.cb.upchatcallkit.ui.CallActivity
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.controllers.`a_2$g`
import com.inmobi.media.n9_2
import com.net.httpworker.entity.AnchorData
import com.cb.rtm.im.entity.UserInfo
import java.lang.ref.WeakReference

class d0_2(val index: Int, val first: Any?, val second: Any?) :
    Runnable {
    override fun run() {
        when (index) {
            0 -> g_2.a_2.b(first as g_2.a_2?, second as e_2?)
            1 -> n_2.a_2.d(first as n_2.a_2?, second as e_2?)
            2 -> {
                // Only the callback may be null here. The second value is cast to non-null AdData,
                // so a null second fails before onClose is reached.
                val callback = first as AdCallback?
                val advertInfo = second as AdData
                callback?.onClose(advertInfo)
            }
            3 -> UserServiceImpl.deliverUser(first as UserInfoCallback?, second as UserInfo?)
            4 -> CallActivity.handleAnchorData(first as CallActivity?, second as AnchorData?)
            5 -> com.inmobi.ads.controllers.a_2.c(first as com.inmobi.ads.controllers.a_2?, second as n9_2?)
            6 -> `a_2$g`.b(first as com.inmobi.ads.controllers.a_2?, second as WeakReference<*>?)
            7 -> com.inmobi.ads.controllers.d.A(first as com.inmobi.ads.controllers.d?, second as AdMetaInfo?)
            else -> com.inmobi.ads.controllers.e_2.t(
                first as com.inmobi.ads.controllers.e_2?,
                second as Map<String, String?>?
            )
        }
    }
}

/*
 * Collects the navigation used by the anchor lists and the profile: ARouter paths for the profile
 * and chat screens, and the calling service for a video call.
 */
package com.cb.upchathomeui

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.provider.CallingServiceProvider
import com.net.httpworker.entity.payEventValue

/** The ways the home module's lists reach an anchor: her profile, a chat and a video call. */
object AnchorRoutes {
    /** Opens the anchor's profile; [source] tells it which list opened it. */
    @JvmStatic
    fun openProfile(anchorId: Int, source: String) {
        // isFromChatting false makes the profile's chat button open a chat instead of finishing.
        ARouter.getInstance().build("/home/anchor/activity").withInt("anchorId", anchorId)
            .withString("source", source).withBoolean("isFromChatting", false).navigation()
    }

    @JvmStatic
    fun openChat(anchorId: Int) {
        ARouter.getInstance().build("/im/chat/activity").withString("peerId", anchorId.toString()).navigation()
    }

    /** Calls the anchor; the pay event names her and [source], for a payment the call may lead to. */
    @JvmStatic
    fun call(anchorId: Int, source: String) {
        // The shared pay event is updated before the call starts, so it already names this anchor
        // and source.
        payEventValue = payEventValue.apply {
            order_source = source
            anchor_id = anchorId.toString()
        }
        // The anchor id goes to the calling service as a string.
        CallingServiceProvider.call(source, anchorId.toString())
    }
}

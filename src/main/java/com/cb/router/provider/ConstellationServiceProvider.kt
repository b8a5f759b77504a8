/*
 * Passes the unread count, as the caller's string, to the router's IConstellationService; the
 * count is dropped when none is registered.
 */
package com.cb.router.provider

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.IConstellationService

/** Reaches the match module's service, when the router has one. */
object ConstellationServiceProvider {
    private val service get() = ARouter.getInstance().navigation(IConstellationService::class.java)

    @JvmStatic
    fun setUnread(count: String) {
        service?.setUnread(count)
    }
}

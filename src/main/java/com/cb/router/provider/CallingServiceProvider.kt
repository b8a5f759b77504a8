/*
 * Forwards call actions to the router's ICallingService, looked up again on every call; without
 * one, call and finish do nothing.
 */
package com.cb.router.provider

import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.call.ICallingService

/** Starts and ends video calls through the call module's service, when the router has one. */
object CallingServiceProvider {
    private val service get() = ARouter.getInstance().navigation(ICallingService::class.java)

    @JvmStatic
    fun call(source: String, peerId: String) {
        service?.call(source, peerId)
    }

    /** False when there is no call module. */
    @JvmStatic
    fun isCalling(): Boolean = service?.isCalling() ?: false

    @JvmStatic
    fun finishCallWithReason(reason: String, flag: Boolean) {
        // The reason and flag go to the service unchanged.
        service?.finishCallWithReason(reason, flag)
    }
}

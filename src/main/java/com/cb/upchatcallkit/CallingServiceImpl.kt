/*
 * Forwards the ICallingService entry points to the single CommonCallManager. init only creates the
 * manager, and the manager's own init registers it for IM messages.
 */
package com.cb.upchatcallkit

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.call.ICallingService

/** The call module's service behind CallingServiceProvider. */
@Route(path = "/call/service")
class CallingServiceImpl : ICallingService {
    /** The call manager starts listening for call signals. */
    override fun init(context: Context?) {
        CommonCallManager.getInstance()
    }

    /**
     * The dial may stop at the busy check or the permission check without any callback to the
     * caller.
     */
    override fun call(source: String, peerId: String) = CommonCallManager.getInstance().dial(source, peerId)

    /**
     * Busy means a session exists, whether it is ringing, dialling, connected or ending.
     */
    override fun isCalling() = CommonCallManager.getInstance().callSession != null

    /**
     * flag shows the reason as a toast only when there is no session or the call is connected; a
     * call that is still dialling or ringing is cancelled without it.
     */
    override fun finishCallWithReason(reason: String, flag: Boolean) = CommonCallManager.getInstance().endCall(reason, flag)
}

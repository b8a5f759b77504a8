/*
 * Declares the call module's router provider, which other modules use to start a call to a peer,
 * ask whether one is on, and end it.
 */
package com.cb.router.service.call

import com.alibaba.android.arouter.facade.template.IProvider

/** The video-call module's service, found through the router. */
interface ICallingService : IProvider {
    fun call(source: String, peerId: String)

    /** True while a video call is on. */
    fun isCalling(): Boolean

    /** Ends the current call, if any, giving the reason; [flag] is passed on to the call module. */
    fun finishCallWithReason(reason: String, flag: Boolean)
}

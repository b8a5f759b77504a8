package com.cb.router.service.call

import com.alibaba.android.arouter.facade.template.IProvider

/** The video-call module's service, found through the router. */
interface ICallingService : IProvider {
    fun call(source: String, peerId: String)
}

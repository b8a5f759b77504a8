package com.cb.router.service

import com.alibaba.android.arouter.facade.template.IProvider

/** The match module's service, found through the router. */
interface IConstellationService : IProvider {
    /** True while the match search screen is open. */
    fun currentMatching(): Boolean

    /** Closes every open match-success screen. */
    fun closeMatchSuccessPage()

    /** The count of unread messages, as the main screen's badge shows it. */
    fun setUnread(count: String)
}

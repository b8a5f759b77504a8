/*
 * Answers from the gift dialog: a request to recharge, or a gift that was sent.
 */
package com.cb.router.service.gift

import com.net.httpworker.entity.GiftsBean

interface IGiftServiceCallback {
    fun goReCharge()
    fun onSendGiftBean(resultCount: Int, bean: GiftsBean?)
}

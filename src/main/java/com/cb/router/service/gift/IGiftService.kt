/*
 * Declares the gift module's router provider, which opens its gift dialog with a callback and
 * closes it.
 */
package com.cb.router.service.gift

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider

/** The gift module's service, found through the router. */
interface IGiftService : IProvider {
    fun showGiftDialog(activity: Activity, callback: IGiftServiceCallback)
    fun dismissGiftDialog()
}

/*
 * Keeps at most one gift panel at a time. Showing a panel first dismisses the old one, and the
 * callback is attached before the new panel is shown.
 */
package com.cb.upchatgiftkit

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.gift.IGiftService
import com.cb.router.service.gift.IGiftServiceCallback

/** The gift module's service: shows and dismisses the gift panel. */
@Route(path = "/gift/service")
class GiftService : IGiftService {
    private var dialog: GiftDialog? = null

    override fun init(context: Context?) {}

    override fun showGiftDialog(activity: Activity, callback: IGiftServiceCallback) {
        dismissGiftDialog()
        dialog = GiftDialog().also {
            it.callback = callback
            // The activity must be a FragmentActivity, or this cast throws.
            it.showDialog(activity as FragmentActivity, null)
        }
    }

    override fun dismissGiftDialog() {
        // Only a panel that is still added gets dismissed, but the reference is cleared either
        // way.
        dialog?.takeIf { it.isAdded }?.dismissDialog()
        dialog = null
    }
}

/*
 * Adapts billing setup events to a single Int callback: a finished setup stores its response code
 * in BillingState before invoking the callback, while a disconnect only invokes it.
 */
package app.pay.internal

import com.android.billingclient.api.BillingClient
import billing.BillingSetupListener

import com.android.billingclient.api.BillingResult
import com.cb.pay.BillingState

/**
 * Stores the billing setup response code and passes it on; a lost connection is reported as -1.
 */
class BillingResultCallback(val callback: (Int) -> Unit) : BillingSetupListener {
    override fun onSetupFinished(result: BillingResult) {
        val code = result.responseCode
        BillingState.responseCode = code
        callback.invoke(code)
    }

    override fun onDisconnected() {
        callback.invoke(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
    }
}

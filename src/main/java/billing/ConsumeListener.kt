/*
 * Passes onConsumeResponse on to onConsumed with the same result and purchase token, so
 * implementers write only onConsumed.
 */
package billing

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeResponseListener

/** Google Play billing's consume listener under the app's names. */
interface ConsumeListener : ConsumeResponseListener {
    fun onConsumed(result: BillingResult, purchaseToken: String)

    override fun onConsumeResponse(result: BillingResult, token: String) = onConsumed(result, token)
}

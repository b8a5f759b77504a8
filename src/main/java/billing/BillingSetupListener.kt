/*
 * Forwards Google Play billing's setup and disconnect callbacks to onSetupFinished and
 * onDisconnected, so implementers override only the app-named methods.
 */
package billing

import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/** Google Play billing's setup listener under the app's names. */
interface BillingSetupListener : BillingClientStateListener {
    fun onSetupFinished(result: BillingResult)

    fun onDisconnected()

    override fun onBillingSetupFinished(result: BillingResult) = onSetupFinished(result)

    override fun onBillingServiceDisconnected() = onDisconnected()
}

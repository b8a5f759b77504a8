/*
 * Opens the coin charge dialog in the clicked view's context, passing 5 and null.
 */
package app.call.listeners

import android.view.View
import com.cb.router.provider.StoreServiceProvider

class CoinChargeClickListener : View.OnClickListener {
    override fun onClick(v: View) {
        StoreServiceProvider.showCoinChargeDialog(v.context,5, null)
    }
}

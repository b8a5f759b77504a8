/*
 * Runs one payment at a time. startPay records it in current, then opens the checkout activity or
 * connects to Google Play. Each later answer (a billing callback, the page's report, the activity
 * closing) must still match current before finish or consume clears it and passes the result to
 * dispatch. Play purchases carry their order number as the profile id, so a purchase is reported
 * for its own order even after current has moved on. A new startPay replaces the previous payment
 * and its listener.
 */
package com.cb.pay

import android.app.Activity
import android.content.Intent
import app.pay.internal.BillingResultCallback
import app.pay.internal.CallbackAdapter
import app.pay.internal.CompressAdapter
import app.pay.internal.ResultAdapter
import app.pay.internal.PayCallback
import app.pay.internal.PayResultDispatcher
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.library.common.handler.ThreadPool
import com.net.httpworker.entity.Payment
import org.json.JSONObject
import settings.SettingsManager
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Makes a store payment: a Play order through Google Play billing, a web order on the checkout page
 * ([WebviewPayActivity]). Every registered [PayCallback] hears the result on the main thread as
 * (pay type, order number, data): success, failure or cancel.
 */
class PayClient private constructor() : PurchasesUpdatedListener {
    /**
     * Weak references keep a stored listener from holding a closed screen alive. The copy-on-write
     * list can be changed while it is iterated.
     */
    val callbacks: Lazy<MutableList<WeakReference<PayCallback>>> = lazy { CopyOnWriteArrayList() }

    /** The payment under way; null once its result went out. */
    private var current: Pay? = null
    private var billingClient: BillingClient? = null

    fun startPay(activity: Activity, pay: Pay, callback: PayCallback) {
        // Only the screen that starts a payment hears its result.
        callbacks.value.clear()
        callbacks.value.add(WeakReference(callback))
        // Set before anything starts, because the callbacks below compare their payment with
        // current to learn whether it is still under way.
        current = pay
        if (pay.payType == Payment.PAY_WEB) {
            activity.startActivityForResult(
                Intent(activity, WebviewPayActivity::class.java).putExtra("url", pay.payUrl), REQUEST_WEB_PAY
            )
        } else {
            startBilling(activity, pay)
        }
    }

    /** Connects to Google Play, looks the product up and opens Play's purchase screen; without Play it fails. */
    private fun startBilling(activity: Activity, pay: Pay) {
        val client = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
        billingClient = client
        client.startConnection(BillingResultCallback { code ->
            if (code != BillingResponseCode.OK) {
                // Any setup code other than OK, such as BILLING_UNAVAILABLE, fails the payment and
                // carries the code in the message.
                finish(RESULT_FAIL, pay, "Google Play billing is not available ($code)")
                return@BillingResultCallback
            }
            // Purchases left unconsumed by an earlier pay go out for their orders and are consumed first.
            client.queryPurchasesAsync(BillingClient.SkuType.INAPP) { result, purchases ->
                CallbackAdapter { token: Any?, orderNo: Any?, json: Any? ->
                    if (!(orderNo as String?).isNullOrEmpty()) consume(token as String, orderNo, json as String, false)
                }.onPurchasesQueried(result, purchases)
                querySku(activity, client, pay)
            }
        })
    }

    private fun querySku(activity: Activity, client: BillingClient, pay: Pay) {
        // An earlier finish or a newer startPay has moved current away from this payment, so no
        // purchase screen opens for it and its connection is closed.
        if (current !== pay) return client.endConnection()
        val params = SkuDetailsParams.newBuilder().setSkusList(listOfNotNull(pay.sku))
            .setType(BillingClient.SkuType.INAPP).build()
        client.querySkuDetailsAsync(params) { result, details ->
            CompressAdapter({ code: Any?, list: Any? ->
                val sku = (list as List<*>).firstOrNull() as SkuDetails?
                if (code != BillingResponseCode.OK || sku == null) {
                    finish(RESULT_FAIL, pay, "The product is not on sale at Google Play ($code)")
                } else {
                    // The order number rides on the purchase as its profile id and comes back on
                    // the Purchase, which is how onPurchased finds the order.
                    val flow = BillingFlowParams.newBuilder().setSkuDetails(sku)
                        .setObfuscatedAccountId(SettingsManager.getInstance().uid ?: "")
                        .setObfuscatedProfileId(pay.orderNo).build()
                    val launched = client.launchBillingFlow(activity, flow)
                    // A launch that fails at once is handled as Play's answer with no purchases:
                    // USER_CANCELED cancels the payment, and any other code, such as
                    // ITEM_ALREADY_OWNED, fails it.
                    if (launched.responseCode != BillingResponseCode.OK) onPurchasesUpdated(launched, null)
                }
            }, 0).onSkuDetailsQueried(result, ArrayList(details.orEmpty()))
        }
    }

    /**
     * Play's answer. A purchased item is a success for the order it was bought for (its profile id),
     * with the purchase data (which hold the purchase token) for the server; its token is then consumed,
     * so that the product can be bought again. A pending purchase waits; a cancel or an error ends the pay.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        val pay = current
        when (result.responseCode) {
            // PENDING purchases are skipped and current stays set, so the payment stays open and
            // no result goes out.
            BillingResponseCode.OK -> purchases.orEmpty()
                .filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                .forEach { onPurchased(it) }
            BillingResponseCode.USER_CANCELED -> pay?.let { finish(RESULT_CANCEL, it, result.debugMessage) }
            else -> pay?.let { finish(RESULT_FAIL, it, "${result.debugMessage} (${result.responseCode})") }
        }
    }

    private fun onPurchased(purchase: Purchase) =
        consume(purchase.purchaseToken, purchase.accountIdentifiers?.obfuscatedProfileId, purchase.originalJson, true)

    private fun consume(token: String, profileId: String?, json: String, end: Boolean) {
        // The profile id names the order. Without it the payment under way is assumed, and with
        // neither, nothing is reported or consumed.
        val orderNo = profileId ?: current?.orderNo ?: return
        // Clearing current turns any later finish for this payment into a no-op, so it cannot also
        // be reported as failed or cancelled.
        if (current?.orderNo == orderNo) current = null
        dispatch(RESULT_SUCCESS, Payment.PAY_GOOGLE, orderNo, json)
        // The success goes out before the consume, so the consume's outcome never holds it back.
        // The connection ends only after a fresh purchase's consume (end true); leftovers found at
        // setup leave it open because querySku still needs it.
        val client = billingClient ?: return
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(token).build(), ResultAdapter { _: Any?, _: Any? ->
            if (end) client.endConnection()
        })
    }

    /**
     * The checkout page closed without reporting: the web order goes out as done, and the server's
     * order state (the order check that follows) tells whether it was paid.
     */
    fun handleActivityResult(requestCode: Int, data: Intent?) {
        val pay = current
        // Play payments, and web payments already reported by onPayResult, are ignored. Example:
        // the page reports status 3, so finish sends a cancel and clears current; when the
        // activity then closes, pay is null and nothing more goes out.
        if (requestCode == REQUEST_WEB_PAY && pay?.payType == Payment.PAY_WEB) {
            finish(RESULT_SUCCESS, pay, data?.dataString ?: "")
        }
    }

    /** After the checkout page returned: forgets a callback whose screen is gone. */
    fun handleResultData(requestCode: Int, data: Intent?) {
        if (requestCode == REQUEST_WEB_PAY) callbacks.value.removeAll { it.get() == null }
    }

    /**
     * The checkout page's report {"order_no", "status": 1 paid, 3 cancelled, else failed}, for the
     * web order under way.
     */
    fun onPayResult(json: String) {
        val report = JSONObject(json)
        // A report without order_no is taken as being for the current order. A report naming
        // another order, or arriving when nothing is under way, is ignored. Text that is not a
        // JSON object throws JSONException here.
        val pay = current?.takeIf { it.orderNo == report.optString("order_no", it.orderNo) } ?: return
        // Example: {"status":1} succeeds, {"status":3} cancels, and a missing status reads as 0
        // and fails.
        val type = when (report.optInt("status")) {
            1 -> RESULT_SUCCESS
            3 -> RESULT_CANCEL
            else -> RESULT_FAIL
        }
        finish(type, pay, json)
    }

    private fun finish(type: Int, pay: Pay, data: String?) {
        // The identity check lets only the first answer for a payment through. A late duplicate,
        // or an answer for a payment replaced by a newer startPay, is dropped.
        if (current !== pay) return
        current = null
        if (pay.payType != Payment.PAY_WEB) billingClient?.endConnection()
        dispatch(type, pay.payType, pay.orderNo, data)
    }

    private fun dispatch(type: Int, payType: Int, orderNo: String, data: String?) {
        ThreadPool.post(PayResultDispatcher(this, type, payType, orderNo, data))
    }

    companion object {
        const val REQUEST_WEB_PAY = 4301
        /**
         * The result types listeners receive; the checkout page's statuses 1 and 3 map onto
         * success and cancel.
         */
        private const val RESULT_SUCCESS = 1
        private const val RESULT_FAIL = 2
        private const val RESULT_CANCEL = 3

        private val client by lazy { PayClient() }

        @JvmStatic
        fun getInstance() = client
    }
}

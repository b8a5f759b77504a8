/*
 * Wraps two server round trips around a payment, each answered through the single shared
 * instance's one payListener. payWithPayment turns a product and payment method into a Pay for the
 * listener to launch. notifyPaySuccess2Record records the payment and then always reads the order.
 * Failures never throw to the caller: they end as generatePayFailure or as queryOrderResult(false,
 * ...). Whichever screen set payListener last hears every result.
 */
package com.cb.store

import android.widget.Toast
import com.cb.pay.Pay
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.PayOrder
import com.net.httpworker.entity.Payment
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import common.ToastUtil
import net.MainThreadObserver
import net.ResponseObserver
import settings.SettingsManager
import java.net.URL

/**
 * The store's order steps around a payment: creates the server order for a product and a payment method
 * (then [PayListener.launchPayPayment]), and after a payment hands its data to the server and reads the
 * order's state there (then [PayListener.queryOrderResult]). The listener hears on the main thread.
 */
class ProductPayHelper private constructor() {
    /**
     * Every call uses ?., so while this is null the results are dropped without notice.
     */
    var payListener: PayListener? = null

    /**
     * The source is sent to the server as given, even when null.
     */
    fun payWithPayment(source: String?, payment: Payment, product: Product) {
        ProductRepo.createOrder(product.id, payment.id, source, MainThreadObserver(object : ResponseObserver<PayOrder>() {
            override fun onSuccess(response: BaseResponse<PayOrder>?) {
                // takeIf keeps the data only when isSuccess holds, so a success flag with null
                // data also counts as a failure.
                val order = response?.data?.takeIf { response.isSuccess }
                if (order == null) {
                    ToastUtil.show(Toast.LENGTH_SHORT, response?.errorMsg)
                    payListener?.generatePayFailure()
                } else {
                    // A web order's checkout page may be given relative to the backend's address.
                    val payUrl = order.pay_url?.let { URL(URL(SettingsManager.getInstance().baseUrl), it).toString() }
                    // Resolving against the base URL leaves an absolute pay_url unchanged and puts
                    // a relative one under the backend's scheme and host. A null pay_url stays
                    // null in the Pay.
                    payListener?.launchPayPayment(Pay(order.pay_type, order.order_no, order.product_type, order.sku, payUrl))
                }
            }

            // A transport error is reported to the listener without a toast; only a failed
            // response shows the server's message.
            override fun onError(throwable: Throwable?) {
                payListener?.generatePayFailure()
            }
        }))
    }

    /** Paid only when the server's order says so; the listener gets the order number either way. */
    fun notifyPaySuccess2Record(payMethod: Int, productType: Int, outTradeNo: String, successParams: String) {
        // Built first so that both outcomes of recordPay reuse the same order query.
        val query = MainThreadObserver(object : ResponseObserver<PayOrder>() {
            override fun onSuccess(response: BaseResponse<PayOrder>?) {
                // Both isSuccess and isPaid must hold; a null response or null data counts as not
                // paid.
                payListener?.queryOrderResult(response?.isSuccess == true && response.data?.isPaid() == true, outTradeNo)
            }

            override fun onError(throwable: Throwable?) {
                payListener?.queryOrderResult(false, outTradeNo)
            }
        })
        // The order is read whether or not the record reached the server, so the listener still
        // hears the order's state after a failed record.
        ProductRepo.recordPay(outTradeNo, payMethod, productType, successParams, object : ResponseObserver<PayOrder>() {
            override fun onResponse(response: BaseResponse<PayOrder>?) = ProductRepo.getOrder(outTradeNo, query)

            override fun onFailure(throwable: Throwable?) = ProductRepo.getOrder(outTradeNo, query)
        })
    }

    /**
     * The second argument of queryOrderResult is the order number that notifyPaySuccess2Record was
     * given.
     */
    interface PayListener {
        fun generatePayFailure()

        fun launchPayPayment(payment: Pay)

        fun queryOrderResult(isSuccess: Boolean, successParams: String?)
    }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so only one helper is ever made, on the first
         * getInstance.
         */
        private val helper by lazy { ProductPayHelper() }

        @JvmStatic
        fun getInstance() = helper
    }
}

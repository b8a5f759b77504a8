/*
 * Reads payClient.callbacks at run time, so callbacks registered after this object was built but
 * before it runs are also notified.
 */
package app.pay.internal

import com.cb.pay.PayClient


/**
 * Delivers a payment result to every registered [PayCallback] that is still alive.
 *
 * @param resultType 1 = success, 2 = failure, 3 = cancel.
 */
class PayResultDispatcher(
    val payClient: PayClient,
    val resultType: Int,
    val payMethod: Int,
    val orderNo: String?,
    val resultData: String?,
) : Runnable {
    override fun run() {
        for (weakRef in payClient.callbacks.value) {
            // Collected references yield null and are skipped. A resultType other than 1 to 3
            // notifies nobody.
            val callback = weakRef.get()
            when (resultType) {
                1 -> callback?.onPaySuccess(payMethod, orderNo, resultData)
                2 -> callback?.onPayFail(payMethod, orderNo, resultData)
                3 -> {
                    callback?.onPayCancel(payMethod, orderNo, resultData)
                }
            }
        }
    }
}

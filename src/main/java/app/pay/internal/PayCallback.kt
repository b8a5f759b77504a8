/*
 * Defines the callback contract for payment outcomes; each method receives the pay method, the
 * order number and optional data.
 */
package app.pay.internal

/**
 * Receives the outcome of a payment.
 */
interface PayCallback {
    fun onPaySuccess(payMethod: Int, orderNo: String?, data: String?)

    fun onPayFail(payMethod: Int, orderNo: String?, data: String?)

    fun onPayCancel(payMethod: Int, orderNo: String?, data: String?)
}

package app.pay.internal

/**
 * Receives the outcome of a payment.
 */
interface PayCallback {
    fun onPaySuccess(code: Int, message: String?, data: String?)

    fun onPayFail(code: Int, message: String?, data: String?)

    fun onPayCancel(code: Int, message: String?, data: String?)
}

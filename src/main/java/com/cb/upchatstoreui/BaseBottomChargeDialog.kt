/*
 * The base for store charge popups. onStart moves the window to the bottom each time the dialog
 * starts, and goRecharge opens PaymentActivity for the chosen product, then dismisses.
 */
package com.cb.upchatstoreui

import android.view.Gravity
import com.cb.base.dialog.BaseCenterDialog
import com.cb.router.service.store.IStoreCallback
import com.cb.upchatstoreui.pay.PaymentActivity
import com.net.httpworker.entity.Product

/**
 * The store's charge popups (VIP, coins), at the bottom of the screen unless a popup moves itself.
 * The caller's [listener] hears of a close and of a chosen product; [goRecharge] buys the product.
 */
abstract class BaseBottomChargeDialog : BaseCenterDialog() {
    var listener: IStoreCallback? = null

    /** Buys [product] on the pay page (payment methods, order, Play or web pay, result), then closes this popup. */
    fun goRecharge(source: String, product: Product) {
        // With no activity attached, the charge is skipped but the popup still closes.
        activity?.let { PaymentActivity.charge(it, product, source) }
        dismissDialog()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }
}

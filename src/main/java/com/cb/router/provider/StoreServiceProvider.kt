/*
 * Forwards store calls to the router's IStoreService, looked up again on every call. Without a
 * registered service the dialogs never show, their callbacks never fire, and
 * getFirstChargeProductList returns null.
 */
package com.cb.router.provider

import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService
import com.net.httpworker.entity.Product

/** Shows the store's dialogs through the store module's service, when the router has one. */
object StoreServiceProvider {
    private val service get() = ARouter.getInstance().navigation(IStoreService::class.java)

    /**
     * Null, not an empty list, when no store service is registered.
     */
    fun getFirstChargeProductList(): List<Product>? = service?.getFirstChargeProductList()

    /**
     * The scene and callback are passed through unchanged. Only this dialog and the
     * insufficient-balance one accept a null callback.
     */
    fun showCoinChargeDialog(context: Context, scene: Int, callback: IStoreCallback?) {
        service?.showCoinChargeDialog(context, scene, callback)
    }

    fun showPayInsufficientDialog(context: Context, code: String) {
        service?.showPayInsufficientDialog(context, code)
    }

    fun showDiamondWillingDialog(context: Context, scene: Int, callback: IStoreCallback) {
        service?.showDiamondWillingDialog(context, scene, callback)
    }

    fun showVipWillingDialog(context: Context, scene: Int, callback: IStoreCallback) {
        service?.showVipWillingDialog(context, scene, callback)
    }

    fun showFirstChargeVipDialog(context: Context, scene: Int, callback: IStoreCallback) {
        service?.showFirstChargeVipDialog(context, scene, callback)
    }

    fun showVipChargeDialog(context: Context, scene: Int, callback: IStoreCallback) {
        service?.showVipChargeDialog(context, scene, callback)
    }

    fun showNewUserDialog(context: Context, scene: Int, callback: IStoreCallback) {
        service?.showNewUserDialog(context, scene, callback)
    }

    fun showInsufficientBalanceDialog(context: Context, isAd: Boolean, callback: IStoreCallback?) {
        service?.showInsufficientBalanceDialog(context, isAd, callback)
    }

    /**
     * delete is forwarded as is; what it clears is decided by the store service.
     */
    fun delete() {
        service?.delete()
    }
}

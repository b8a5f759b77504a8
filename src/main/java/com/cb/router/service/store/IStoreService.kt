/*
 * Declares the store module's provider: the first-charge product list, and the store's purchase
 * dialogs, each opened on a Context for a scene, most of them answering through IStoreCallback.
 */
package com.cb.router.service.store

import android.content.Context
import com.alibaba.android.arouter.facade.template.IProvider
import com.net.httpworker.entity.Product

/** The store module's service, found through the router. scene tells the store where it was opened. */
interface IStoreService : IProvider {
    /**
     * May return null, so callers must handle that case as well as an empty list.
     */
    fun getFirstChargeProductList(): List<Product>?
    fun showCoinChargeDialog(context: Context, scene: Int, callback: IStoreCallback?)
    fun showPayInsufficientDialog(context: Context, code: String)
    fun showDiamondWillingDialog(context: Context, scene: Int, callback: IStoreCallback)
    fun showVipWillingDialog(context: Context, scene: Int, callback: IStoreCallback)
    fun showFirstChargeVipDialog(context: Context, scene: Int, callback: IStoreCallback)
    fun showVipChargeDialog(context: Context, scene: Int, callback: IStoreCallback)
    fun showNewUserDialog(context: Context, scene: Int, callback: IStoreCallback)
    /**
     * Takes no scene, and its callback may be null, unlike most dialogs here.
     */
    fun showInsufficientBalanceDialog(context: Context, isAd: Boolean, callback: IStoreCallback?)
    /** Lets go of what the store keeps for the main screen (its open dialogs) when that screen goes. */
    fun delete()
}

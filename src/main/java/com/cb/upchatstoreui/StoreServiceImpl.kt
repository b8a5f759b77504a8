/*
 * Routes store requests to three popups. CoinChargeDialog, configured by product type, product
 * scene and title, serves the coin, willing, first-charge, VIP-willing and new-user entry points;
 * VIP charge and insufficient balance have their own dialogs. Every popup goes through keep(),
 * which records a weak reference so delete() can close the ones still showing without holding them
 * in memory. ProductRepo is loaded at init, and again when the first-charge list is asked for
 * while it is empty.
 */
package com.cb.upchatstoreui

import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.cb.router.service.store.IStoreCallback
import com.cb.router.service.store.IStoreService
import com.cb.upchatstoreui.card.InsufficientBalanceDialog
import com.cb.upchatstoreui.coin.CoinChargeDialog
import com.cb.upchatstoreui.vip.VipChargeDialog
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import java.lang.ref.WeakReference

/**
 * The store module's service behind StoreServiceProvider: each member opens its store popup over
 * the given screen. [scene] tells where it was opened and becomes the order's source ("popup_<scene>").
 */
@Route(path = "/store/service")
class StoreServiceImpl : IStoreService {
    /** The popups opened since the last [delete]. */
    private val opened = mutableListOf<WeakReference<DialogFragment>>()

    override fun init(context: Context?) {
        ProductRepo.loadProducts()
    }

    /** The loaded first-charge products (the official pay-activity card's); loads them when none are. */
    override fun getFirstChargeProductList(): List<Product>? {
        if (ProductRepo.products.isEmpty()) ProductRepo.loadProducts()
        // Products whose scenes list is null or lacks "first_charge" are left out.
        return ProductRepo.products.filter { it.scenes?.contains("first_charge") == true }
    }

    override fun showCoinChargeDialog(context: Context, scene: Int, callback: IStoreCallback?) =
        showProducts(context, scene, callback, Product.TYPE_COIN, "popup", R.string.coin_charge_title)

    /** A paywall code that has no popup of its own: 80xx VIP, 82xx/85xx chat cards, the others coins. */
    override fun showPayInsufficientDialog(context: Context, code: String) {
        when {
            // Traced: "8012" opens VIP charge, "8203" and "8501" open the insufficient-balance
            // dialog without the ad option, and "9001" opens coins. All of these pass scene 0, so
            // the source is "popup_0".
            code.startsWith("80") -> openVipCharge(context, 0, null)
            code.startsWith("82") || code.startsWith("85") -> showInsufficientBalanceDialog(context, false, null)
            else -> showCoinChargeDialog(context, 0, null)
        }
    }

    override fun showDiamondWillingDialog(context: Context, scene: Int, callback: IStoreCallback) =
        showProducts(context, scene, callback, Product.TYPE_COIN, "willing", R.string.coin_willing_title)

    override fun showVipWillingDialog(context: Context, scene: Int, callback: IStoreCallback) =
        showProducts(context, scene, callback, Product.TYPE_VIP, "willing", R.string.vip_willing_title)

    override fun showFirstChargeVipDialog(context: Context, scene: Int, callback: IStoreCallback) =
        showProducts(context, scene, callback, Product.TYPE_VIP, "first_charge", R.string.first_charge_vip_title)

    override fun showVipChargeDialog(context: Context, scene: Int, callback: IStoreCallback) =
        openVipCharge(context, scene, callback)

    private fun openVipCharge(context: Context, scene: Int, callback: IStoreCallback?) {
        val dialog = VipChargeDialog()
        dialog.listener = callback
        keep(dialog).showPopupWindow(context, source(scene))
    }

    override fun showNewUserDialog(context: Context, scene: Int, callback: IStoreCallback) =
        showProducts(context, scene, callback, Product.TYPE_COIN, "new_user", R.string.new_user_pack_title)

    override fun showInsufficientBalanceDialog(context: Context, isAd: Boolean, callback: IStoreCallback?) {
        val dialog = InsufficientBalanceDialog()
        // The charge listener only calls callback.closeDialog(); with a null callback it does
        // nothing.
        dialog.setChargeListener { callback?.closeDialog() }
        keep(dialog).showDialog(context, Bundle().apply { putBoolean("isShowAd", isAd) })
    }

    /** Closes the popups that are still open. */
    override fun delete() {
        // References already cleared and popups no longer added are skipped.
        // dismissAllowingStateLoss closes the rest even after the activity has saved its state,
        // and the list is emptied either way.
        opened.mapNotNull { it.get() }.filter { it.isAdded }.forEach { it.dismissAllowingStateLoss() }
        opened.clear()
    }

    private fun showProducts(context: Context, scene: Int, callback: IStoreCallback?, type: Int, productScene: String,
                             @StringRes title: Int) {
        val dialog = CoinChargeDialog()
        dialog.listener = callback
        // Scene 5 gives source "popup_5"; the product type, product scene and title all go to the
        // same CoinChargeDialog.
        keep(dialog).showCoinDialog(context, source(scene), type, productScene, title)
    }

    private fun <T : DialogFragment> keep(dialog: T): T {
        // Cleared references are pruned on every add, so the list holds only popups that may still
        // be alive.
        opened.removeAll { it.get() == null }
        opened.add(WeakReference(dialog))
        return dialog
    }

    private fun source(scene: Int) = "popup_$scene"
}

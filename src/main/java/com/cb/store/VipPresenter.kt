/*
 * Loads the data the VIP store and the VIP pop-up need and hands it to the attached VipView on the
 * main thread. The ad switch is the exception: it only stores a flag that the caller reads later
 * through isShowAd. No failure reaches the view as an error. Product and payment lists fall back
 * to empty lists, and the ad flag either keeps its value or becomes false.
 */
package com.cb.store

import app.analytics.EmptyResponseCallback
import com.cb.base.basics.BasePresenter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.PaymentData
import com.net.httpworker.entity.Product
import com.net.httpworker.repository.ProductRepo
import com.net.httpworker.repository.ReportRepo
import com.net.httpworker.repository.UserRepo
import contract.VipView
import io.reactivex.schedulers.Schedulers
import net.MainThreadObserver
import net.ResponseObserver

/**
 * The VIP store's and the VIP pop-up's presenter: the server's VIP products (each list empty when the
 * ask fails), its payment methods, and whether leaving the store shows an interstitial ([isShowAd]).
 */
class VipPresenter : BasePresenter<VipView>() {
    @Volatile
    private var showAd = false

    /** The server's ad switch at "close_store_page", asked with the store's products. */
    val isShowAd: Boolean get() = showAd

    /**
     * Overrides the stored switch; a later answer from getVipProductListForStore replaces it
     * again.
     */
    fun setShowAd(show: Boolean) {
        showAd = show
    }

    fun onAttachView(view: VipView?) = attachView(view)

    /**
     * Sends two independent requests, whose answers may arrive in either order.
     */
    fun getVipProductListForStore() {
        loadProducts("store")
        // Asks the switch for type 5. The answer is not moved to the main thread, and no error
        // callback is overridden, so a failed request leaves showAd as it was.
        UserRepo.apiServiceLazy.value.getAdShow(CLOSE_STORE_AD_TYPE, CLOSE_STORE_AD)
            .subscribeOn(Schedulers.io()).subscribe(object : ResponseObserver<Boolean>() {
                override fun onSuccess(response: BaseResponse<Boolean>?) {
                    // True only when the request succeeded and the data is exactly true; null data
                    // counts as false.
                    showAd = response?.isSuccess == true && response.data == true
                }
            })
    }

    fun getVipProductListForPopup() = loadProducts("popup")

    /**
     * The scene goes with the VIP type, so the one loader serves both the store's list and the
     * pop-up's list.
     */
    private fun loadProducts(scene: String) {
        ProductRepo.getProducts(Product.TYPE_VIP, scene, MainThreadObserver(object : ResponseObserver<ListData<Product>>() {
            override fun onSuccess(response: BaseResponse<ListData<Product>>?) {
                // isSuccess false, null data or a null list all become an empty list, so the view
                // always gets a non-null list.
                view?.onVipProductList(response?.data?.list?.takeIf { response.isSuccess } ?: emptyList())
            }

            override fun onError(throwable: Throwable?) {
                view?.onVipProductList(emptyList())
            }
        }))
    }

    /**
     * Uses the same fallback as the products: the view gets an empty list on any failure.
     */
    fun getPayment() {
        ProductRepo.getPayments(MainThreadObserver(object : ResponseObserver<PaymentData>() {
            override fun onSuccess(response: BaseResponse<PaymentData>?) {
                view?.onPaymentList(response?.data?.list?.takeIf { response.isSuccess } ?: emptyList())
            }

            override fun onError(throwable: Throwable?) {
                view?.onPaymentList(emptyList())
            }
        }))
    }

    /** Tells the server the user left the VIP store. */
    fun reportCallLocation() {
        // EmptyResponseCallback discards the answer, and nothing reaches the view.
        ReportRepo.reportCallLocation("vip_store", EmptyResponseCallback())
    }

    private companion object {
        const val CLOSE_STORE_AD_TYPE = 5
        const val CLOSE_STORE_AD = "close_store_page"
    }
}

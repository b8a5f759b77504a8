/*
 * Wraps the store's ApiService calls so that each request is subscribed on Schedulers.io() and
 * handed to a ResponseObserver. loadProducts fills the shared products list, and cachedProducts
 * filters that list without a request. getProducts instead asks the server for one type and scene.
 * getPayments also saves pay_mode to the settings before its observer sees the answer.
 */
package com.net.httpworker.repository

import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.PayOrder
import com.net.httpworker.entity.PaymentData
import com.net.httpworker.entity.Product
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import net.ResponseObserver
import settings.SettingsManager

/** The store's requests: products (kept in [products]), payment methods and orders. Answers arrive on an IO thread. */
object ProductRepo {
    /**
     * Shares UserRepo's ApiService, so the token header and base URL are the same as for the
     * user's requests.
     */
    private val api get() = UserRepo.apiServiceLazy.value

    /** Every product the server offers, as last loaded; empty before the first answer. */
    @JvmStatic
    @Volatile
    var products: List<Product> = emptyList()
        private set

    private fun <T> send(request: Observable<BaseResponse<T>>, observer: ResponseObserver<T>) {
        // There is no observeOn, so observers run on the IO thread and must move to the main
        // thread before touching views.
        request.subscribeOn(Schedulers.io()).subscribe(observer)
    }

    /** Loads every product into [products]. */
    @JvmStatic
    fun loadProducts() {
        send(api.getProducts(null, null), object : ResponseObserver<ListData<Product>>() {
            override fun onSuccess(response: BaseResponse<ListData<Product>>?) {
                // The list is replaced only by a successful answer that carries a list; a failed
                // or list-less answer keeps the previous products.
                response?.data?.list?.takeIf { response.isSuccess }?.let { products = it }
            }
        })
    }

    /** The loaded products of [type] offered in [scene] (null: any scene). */
    @JvmStatic
    fun cachedProducts(type: Int, scene: String?): List<Product> =
        products.filter { it.type == type && (scene == null || it.scenes?.contains(scene) == true) }

    @JvmStatic
    fun getProducts(type: Int, scene: String?, observer: ResponseObserver<ListData<Product>>) {
        send(api.getProducts(type, scene), observer)
    }

    /** Also keeps the pay mode in the settings, where the store's pages read it. */
    @JvmStatic
    fun getPayments(observer: ResponseObserver<PaymentData>) {
        send(api.getPayments().doOnNext { response ->
            response.data?.takeIf { response.isSuccess }?.let {
                SettingsManager.getInstance().storage.putInt("pay_mode", it.pay_mode)
            }
        }, observer)
    }

    @JvmStatic
    fun createOrder(productId: String, paymentId: Int, source: String?, observer: ResponseObserver<PayOrder>) {
        send(api.createOrder(mapOf("product_id" to productId, "payment_id" to paymentId, "source" to source)), observer)
    }

    @JvmStatic
    fun recordPay(orderNo: String, payType: Int, productType: Int, params: String?, observer: ResponseObserver<PayOrder>) {
        send(api.recordPay(mapOf("order_no" to orderNo, "pay_type" to payType, "product_type" to productType,
            "params" to params)), observer)
    }

    @JvmStatic
    fun getOrder(orderNo: String, observer: ResponseObserver<PayOrder>) {
        send(api.getOrder(orderNo), observer)
    }
}

/*
 * Fetches an ad view configuration for a type and publishes it through a LiveData. lookAd first
 * sends a look-ad request, then refetches the configuration whether that request succeeds or
 * fails. Both requests go through the lazily built AdModel's api and are bound to its lifecycle by
 * RequestSubscriber.
 */
package com.cb.advert

import androidx.lifecycle.MutableLiveData
import api.AdApi
import com.cb.base.framework.BaseNoUIPresenter
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.ad.ViewConfig
import com.net.httpworker.model.AdModel
import tracking.TrackParams
import request.RequestSubscriber
import net.ResponseObserver

class AdPresenter : BaseNoUIPresenter() {

    private val model: AdModel by lazy {
        AdModel(
            lifecycle
        )
    }

    private val _viewConfigData: MutableLiveData<ViewConfig> by lazy { MutableLiveData() }


    fun getAdViewConfig(type: String) {
        val adModel = model
        val observer = object : ResponseObserver<ViewConfig>() {
            override fun onSuccess(resp: BaseResponse<ViewConfig>?) {
                // A response without data leaves the last published configuration in place.
                // onFailure below is empty, so failures also leave it unchanged.
                if (resp?.data != null)
                    _viewConfigData.value = resp.data
            }

            override fun onFailure(e: Throwable?) {

            }
        }
        val builder = TrackParams()
        builder.put(type, "type")
        val api: AdApi = adModel.api.value
        RequestSubscriber.subscribe(api.getViewConfig(builder.build()), adModel.lifecycle, observer)
    }

    /**
     * This is the same object as _viewConfigData, so observers of it see every value set in
     * getAdViewConfig.
     */
    val mViewConfigData: MutableLiveData<ViewConfig> = _viewConfigData

    fun lookAd(type: String) {
        val adModel = model
        val observer = object : ResponseObserver<Any>() {
            override fun onSuccess(resp: BaseResponse<Any>?) {

                getAdViewConfig(type)
            }

            override fun onFailure(e: Throwable?) {
                getAdViewConfig(type)

            }
        }
        val builder = TrackParams()
        builder.put(type, "type")
        val api: AdApi = adModel.api.value
        RequestSubscriber.subscribe(api.lookAd(builder.build()), adModel.lifecycle, observer)
    }

    override fun start() {
    }

    override fun onDetach() {
    }

}

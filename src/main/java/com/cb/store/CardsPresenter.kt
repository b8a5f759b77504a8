/*
 * Holds one LiveData that a dialog watches. getAdShow asks the server on the io scheduler and
 * posts true or false, and isShowAd exposes that value read-only.
 */
package com.cb.store

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.library.common.http.BaseResponse
import com.net.httpworker.repository.UserRepo
import io.reactivex.schedulers.Schedulers
import net.ResponseObserver

/** The insufficient-balance dialog's presenter: whether the server offers an ad for more cards. */
class CardsPresenter : ViewModel() {
    /**
     * postValue lets the io thread set it; several posts made before the main thread runs leave
     * only the last one.
     */
    private val showAd = MutableLiveData<Boolean>()

    /** True when an ad is due at the asked placement; false when not, or when the ask failed. */
    fun isShowAd(): LiveData<Boolean> = showAd

    /** Asks ad/show at the cards placement (type 4) with [placement] as its code. */
    fun getAdShow(placement: String) {
        UserRepo.apiServiceLazy.value.getAdShow(CARDS_AD_TYPE, placement).subscribeOn(Schedulers.io())
            .subscribe(object : ResponseObserver<Boolean>() {
                override fun onSuccess(response: BaseResponse<Boolean>?) {
                    // Both the reply's success flag and its data must be true; a null reply gives
                    // false.
                    showAd.postValue(response?.isSuccess == true && response.data == true)
                }

                override fun onError(throwable: Throwable?) {
                    // An error also posts a value, so observers get false rather than nothing.
                    showAd.postValue(false)
                }
            })
    }

    private companion object {
        const val CARDS_AD_TYPE = 4
    }
}

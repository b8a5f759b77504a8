/*
 * When the tab's view attaches, three loads start at once: the list mode, the floating ads
 * (placement 2) and the say-hi offer. The pop-up ads (placement 1) are requested only from the
 * say-hi path. Answers reach the view through MainThreadObserver, and the getView() null check
 * skips a view that detached in the meantime. The new-user pack is separate: it is a LiveData that
 * fetches itself whenever it gains an active observer.
 */
package com.cb.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.cb.base.basics.BasePresenter
import com.cb.rtm.im.IMCore
import com.cb.rtm.im.entity.custom.TextMessage
import com.cb.rtm.im.service.MessageService
import com.cb.upchathomeui.R
import com.library.common.http.BaseResponse
import com.net.httpworker.entity.AdsBean
import com.net.httpworker.entity.AnchorBean
import com.net.httpworker.entity.ListData
import com.net.httpworker.entity.Product
import com.net.httpworker.entity.SayHiData
import com.net.httpworker.repository.UserRepo
import common.AppContext
import contract.HomeView
import net.MainThreadObserver
import net.ResponseObserver
import settings.SettingsManager

/**
 * The home tab's data: the anchor list mode (A or B), the new-user pack, the say-hi offer and the
 * home ads. It loads when the tab attaches itself; the pop-up ad comes after the say-hi offer (when
 * the user has greeted, or when there is none), so that the two never cover each other.
 */
class HomePresenter : BasePresenter<HomeView>() {
    private val stopCountDownData = MutableLiveData<Int?>()

    /** Tells the tab to stop the pack's countdown: the pack is no longer offered. */
    val stopCountDown: LiveData<Int?> = stopCountDownData

    /** The new-user pack, fetched again each time the tab starts; null when it is not offered. */
    val productLiveData: LiveData<Product?> = object : MutableLiveData<Product?>() {
        // onActive runs each time the count of active observers goes from zero to one, for example
        // when the tab starts again. This observer is not wrapped in MainThreadObserver, so values
        // are posted rather than set.
        override fun onActive() {
            UserRepo.getNewUserPack(object : ResponseObserver<Product>() {
                override fun onSuccess(response: BaseResponse<Product>?) {
                    if (response == null || !response.isSuccess) return
                    postValue(response.data)
                    // A successful answer with no pack clears the pack and posts 0 to
                    // stopCountDown. A refused or missing answer changes neither.
                    if (response.data == null) stopCountDownData.postValue(0)
                }
            })
        }
    }

    override fun attachView(view: HomeView?) {
        super.attachView(view)
        // super still runs for a null view, but with no view there is nothing to load.
        if (view == null) return
        UserRepo.getHomeMode(onMain { mode -> getView()?.onIntoAOrB(mode) })
        UserRepo.getHomeAds(2, onMain { ads: ListData<AdsBean> ->
            if (!ads.list.isNullOrEmpty()) getView()?.onFloatAd(ads.list)
        })
        getRecommendAnchor()
    }

    /** The say-hi offer; without one, the pop-up ad. */
    fun getRecommendAnchor() {
        UserRepo.getSayHi(MainThreadObserver(object : ResponseObserver<SayHiData>() {
            override fun onSuccess(response: BaseResponse<SayHiData>?) {
                if (response?.isSuccess != true) return
                val sayHi = response.data
                // A refused answer stops here without the pop-up ad. Only a successful answer with
                // no offer falls through to loadAdDialog.
                if (sayHi == null) loadAdDialog() else getView()?.onSayHi(sayHi, sayHi.is_new)
            }
        }))
    }

    /** Greets each anchor of [list] with a text message, then offers the pop-up ad. */
    fun sayHi(list: List<*>?) {
        val service = IMCore.getService(MessageService::class.java)
        val greeting = TextMessage().apply { message_content = AppContext.context.getString(R.string.say_hi_greeting) }
        // Items that are not AnchorBean are skipped, and the same greeting content object is
        // reused for every message. A null list sends nothing but still goes on to the pop-up ad.
        list?.filterIsInstance<AnchorBean>()?.forEach { anchor ->
            service.sendMessage(service.generateIMMessage(SettingsManager.getInstance().uid, anchor.id.toString(), greeting))
        }
        loadAdDialog()
    }

    private fun loadAdDialog() {
        UserRepo.getHomeAds(1, onMain { ads: ListData<AdsBean> ->
            if (!ads.list.isNullOrEmpty()) getView()?.onAdDialog(ads.list)
        })
    }

    /** An observer that hands a successful answer's data to [block] on the main thread. */
    private fun <T> onMain(block: (T) -> Unit) = MainThreadObserver(object : ResponseObserver<T>() {
        override fun onSuccess(response: BaseResponse<T>?) {
            val data = response?.data
            // A successful answer with null data never reaches block, so every block can treat its
            // argument as non-null.
            if (response?.isSuccess == true && data != null) block(data)
        }
    })
}

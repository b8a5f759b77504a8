/*
 * Routes ad requests to the AnyThink auto-load reward video and interstitial APIs, choosing the
 * format by looking the unit id up in AdUnitIds. preloadReward and preloadInterstitial register
 * the id lists for automatic loading. isReady and show then repeat the same lookup, and show
 * attaches a fresh event listener that turns SDK events into AdCallback calls, with AdData built
 * by toAdData.
 */
package app.advert

import android.app.Activity
import android.util.Log
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoAd
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener

class AdvertImpl : AdvertService {
    companion object {
        /**
         * Copies SDK fields into a new AdData. A null receiver gives null strings and revenue 0.0,
         * while networkFirmId becomes the text "null" because toString is called on the nullable
         * value.
         */
        fun ATAdInfo?.toAdData() = AdData().also { data->
            data.country = this?.country
            data.currency= this?.currency
            data.revenue = this?.publisherRevenue ?: 0.0
            data.topOnAdFormat= this?.topOnAdFormat
            data.showId = this?.showId
            data.networkFirmId = this?.networkFirmId.toString()
            data.networkPlacementId = this?.networkPlacementId
        }
    }

    /**
     * Calls onFailed for a null or empty id, or for an id in neither list. Reward ids are checked
     * first, so an id listed in both plays as a reward video.
     */
    override fun show(adUnitId: String?, activity: Activity, callback: AdCallback?) {
        if (adUnitId.isNullOrEmpty()) {
            callback?.onFailed()
            return
        }
        if(AdUnitIds.rewardIds?.contains(adUnitId) == true) { //激励视频
            ATRewardVideoAutoAd.show(activity, adUnitId, RewardEventListener(this, callback))
            return
        }
        if(AdUnitIds.interstitialIds?.contains(adUnitId) == true) { //插屏
            ATInterstitialAutoAd.show(activity, adUnitId, InterstitialEventListener(this, callback))
            return
        }
        callback?.onFailed()
    }

    /**
     * Reads AdUnitIds.rewardIds at call time, so ids assigned afterwards are not part of this
     * init.
     */
    override fun preloadReward(activity: Activity) {
        Log.i("AdvertImpl", "autoPreRewardLoad:$activity")
        ATRewardVideoAutoAd.init(activity, AdUnitIds.rewardIds, RewardLoadListener())
    }

    /**
     * Only logs load results; readiness is queried separately through isReady.
     */
    class RewardLoadListener : ATRewardVideoAutoLoadListener {
        override fun onRewardVideoAutoLoadFail(placementId: String?, adError: AdError?) {
            Log.i("AdvertImpl", "onRewardVideoAutoLoadFail:$placementId")
            Log.i("AdvertImpl", "onRewardVideoAutoLoadFail:${adError?.fullErrorInfo}")
        }

        override fun onRewardVideoAutoLoaded(placementId: String?) {
            Log.i("AdvertImpl", "onRewardVideoAutoLoaded:$placementId")
        }
    }


    /**
     * Like preloadReward, this takes whatever interstitial list AdUnitIds holds at the moment of
     * the call.
     */
    override fun preloadInterstitial(activity: Activity) {
        ATInterstitialAutoAd.init(activity, AdUnitIds.interstitialIds, InterstitialLoadListener())
    }

    class InterstitialLoadListener : ATInterstitialAutoLoadListener {
        override fun onInterstitialAutoLoadFail(placementId: String?, adError: AdError?) {
            Log.i("AdvertImpl", "onInterstitialAutoLoadFail:$placementId")
            Log.i("AdvertImpl", "onInterstitialAutoLoadFail:${adError?.fullErrorInfo}")
        }

        override fun onInterstitialAutoLoaded(placementId: String?) {
            Log.i("AdvertImpl", "onInterstitialAutoLoaded:$placementId")
        }
    }

    /**
     * Type 0 picks a random reward id and type 1 a random interstitial id. A null list gives null,
     * and an empty array makes random() throw. Any other type returns "", which show answers with
     * onFailed and isReady with false.
     */
    override fun randomAdUnit(type: Int): String? {
        return when(type) {
            0 -> AdUnitIds.rewardIds?.random()
            1 -> AdUnitIds.interstitialIds?.random()
            else ->
                ""
        }
    }

    /**
     * Uses the same lookup order as show, reward before interstitial, so both agree on an id's
     * format.
     */
    override fun isReady(adUnitId: String?): Boolean {
        if (adUnitId.isNullOrEmpty()) {
            return false
        }
        if(AdUnitIds.rewardIds?.contains(adUnitId) == true) {
            return ATRewardVideoAutoAd.isAdReady(adUnitId)
        }
        if(AdUnitIds.interstitialIds?.contains(adUnitId) == true) { //插屏
            return ATInterstitialAutoAd.isAdReady(adUnitId)
        }
        return false
    }
}

/*
 * Defines showing, preloading, random unit selection and readiness checks for reward and
 * interstitial ads.
 */
package app.advert

import android.app.Activity

interface AdvertService {

    fun show(adUnitId: String?, activity: Activity, callback: AdCallback?)

    fun preloadReward(activity: Activity)
    fun preloadInterstitial(activity: Activity)
    fun randomAdUnit(type:Int): String?
    fun isReady(adUnitId:String?): Boolean
}

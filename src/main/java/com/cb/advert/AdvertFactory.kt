/*
 * Chooses an ad unit, reports an ad_call event with whether it is ready, then shows the ad on the
 * top activity through one shared AdvertService. When no unit is ready or there is no activity, it
 * runs a failure callback instead. Every show method follows that order: report first, then show
 * or fail. The two listener classes report ad_show, ad_complete and ad_revenue for the shown ad,
 * tagged with a placement string. Revenue for non-rewarded formats is reported at show time, and
 * rewarded revenue when the reward arrives.
 */
package com.cb.advert

import app.advert.AdData
import app.advert.AdvertImpl
import app.advert.AdvertService
import app.AppManagerHolder
import com.cb.report.ReportManager
import listener.AdListener
import java.util.HashMap

object AdvertFactory {

    /**
     * Holds at most one service, keyed by AdvertService's simple class name; getAdvert fills it on
     * first use.
     */
    val advertsByName by lazy { HashMap<String, AdvertService>() }

    @JvmStatic
    fun getAdvert(): AdvertService {
        val name = AdvertService::class.java.simpleName
        // Creates the AdvertImpl on the first call and returns the stored one after that, so every
        // show method shares one service.
        return if (advertsByName.isEmpty() || !advertsByName.containsKey(name)) {
            AdvertImpl().also { advertsByName[name] = it }
        } else {
            advertsByName[name]!!
        }
    }

    @JvmStatic
    fun showRewardedAd(
        vFlag: String,
        showFailEvent: (() -> Unit)?,
        adListener: PlacementAdListener?,
    ) {
        val advert = getAdvert()
        // Unit 0 is tried first, and unit 1 is used only when unit 0 is not ready and unit 1 is.
        // For example, ready flags false and true pick unit 1 with ready true, while true and true
        // keep unit 0.
        var curUnitId = advert.randomAdUnit(0)

        val isReady = advert.isReady(curUnitId)
        val fallbackUnitId = advert.randomAdUnit(1)
        val fallbackReady = advert.isReady(fallbackUnitId)
        if (!isReady && fallbackReady) {
            curUnitId = fallbackUnitId
        }

        val ready = isReady || fallbackReady


        // The report is sent before the show decision, so an ad_call is logged even when no ad is
        // then shown.
        ReportManager.report(
            "ad_call",
            mapOf(
                "placement_id" to (curUnitId ?: ""),
                "adFormat" to "RewardedVideo",
                "placement" to vFlag,
                "ad_if_ready" to ready
            )
        )
        val activity = AppManagerHolder.instance.topActivity()


        // adListener must be non-null on this path, since the !! throws otherwise. Its placement
        // is set to vFlag before show, so its later reports carry that placement.
        if (ready && activity != null) {
            //播云广告
            adListener!!.placement = vFlag
            advert.show(curUnitId, activity, adListener)
        } else {
            // Runs when neither unit is ready or there is no top activity; a null showFailEvent is
            // skipped here.
            showFailEvent?.invoke()
        }
    }

    // 加载激励视频广告
    @JvmStatic
    fun showGetMoreCardsAd(
        showFailEvent: (() -> Unit)?,
        closeEvent: (() -> Unit)?,
    ) {
        val advert = getAdvert()
        // Uses the same unit 0 then unit 1 fallback as showRewardedAd, reported under the fixed
        // placement get_more_cards.
        var curUnitId = advert.randomAdUnit(0)

        val isReady = advert.isReady(curUnitId)
        val fallbackUnitId = advert.randomAdUnit(1)
        val fallbackReady = advert.isReady(fallbackUnitId)
        if (!isReady && fallbackReady) {
            curUnitId = fallbackUnitId
        }

        val ready = isReady || fallbackReady


        ReportManager.report(
            "ad_call",
            mapOf(
                "placement_id" to (curUnitId ?: ""),
                "adFormat" to "RewardedVideo",
                "placement" to "get_more_cards",
                "ad_if_ready" to ready
            )
        )
        val activity = AppManagerHolder.instance.topActivity()


        if (ready && activity != null) {
            // A new CallbackAdListener carries closeEvent, which runs when the ad closes.
            advert.show(curUnitId, activity, CallbackAdListener("get_more_cards", closeCallback = closeEvent))
        } else {
            // Unlike showRewardedAd, this dereferences showFailEvent with !!, so callers must pass
            // a non-null one whenever the ad may fail to show.
            showFailEvent!!.invoke()
        }
    }

    // 加载每日奖励领取激励视频广告

    @JvmStatic
    fun showDailyBoxAd(
        showFailEvent: (() -> Unit)?,
        closeEvent: (() -> Unit)?,
    ) {

        val advert = getAdvert()
        // Only unit 0 is checked; there is no fallback to unit 1 here.
        val curUnitId = advert.randomAdUnit(0)
        var showIfReady = advert.isReady(curUnitId)


        ReportManager.report(
            "ad_call",
            mapOf(
                "placement_id" to (curUnitId ?: ""),
                "adFormat" to "RewardedVideo",
                "placement" to "daily_box_receive",
                "ad_if_ready" to showIfReady
            )
        )
        val activity = AppManagerHolder.instance.topActivity()


        if (showIfReady && activity != null) {
            //播云广告
            advert.show(curUnitId, activity, CallbackAdListener("daily_box_receive", closeCallback = closeEvent))
        } else {
            // showFailEvent must be non-null, since the !! throws when no ad is shown.
            showFailEvent!!.invoke()
        }
    }

    //    加载插屏广告
    @JvmStatic
    fun showInterstitialAd(
        vFlag: String,
        showFailEvent: (() -> Unit)?,
        closeEvent: (() -> Unit)?,
    ) {
        val advert = getAdvert()
        // Interstitials use unit 1 only and report the adFormat Interstitial.
        val curUnitId = advert.randomAdUnit(1)
        val ready = advert.isReady(curUnitId)
        ReportManager.report(
            "ad_call",
            mapOf(
                "placement_id" to (curUnitId ?: ""),
                "adFormat" to "Interstitial",
                "placement" to vFlag,
                "ad_if_ready" to ready
            )
        )
        val activity = AppManagerHolder.instance.topActivity()
        if (ready && activity != null) {
            advert.show(curUnitId, activity, CallbackAdListener(vFlag, closeCallback = closeEvent))
        } else {
            showFailEvent?.invoke()
        }
    }

    /**
     * The caller sets placement after construction, and it stays empty until then. onShow and
     * onVideoEnd are final, so subclasses cannot change the show and completion reports.
     */
    open class PlacementAdListener : AdListener() {

        var placement = ""
        /**
         * adInfo must be non-null, since the !! throws. For any format other than RewardedVideo,
         * revenue is reported here at show time; rewarded formats report it in onReward instead.
         */
        final override fun onShow(adInfo: AdData?) {
            ReportManager.report(
                "ad_show", mapOf(
                    "placement_id" to (adInfo!!.networkPlacementId ?: ""),
                    "adFormat" to (adInfo.topOnAdFormat ?: ""),
                    "placement" to placement
                )
            )
            if (adInfo.topOnAdFormat != "RewardedVideo") {
                ReportManager.report(
                    "ad_revenue",
                    mapOf(
                        "countryCode" to (adInfo.country ?: ""),
                        "revenue" to adInfo.revenue,
                        "currency" to (adInfo.currency ?: ""),
                        "networkName" to (adInfo.networkFirmId ?: ""),
                        "adUnitild" to (adInfo.showId ?: ""),
                        "adFormat" to (adInfo.topOnAdFormat ?: ""),
                        "placement" to placement,
                    )
                )
            }
        }

        /**
         * Reports completion with the same placement_id, adFormat and placement fields as ad_show.
         */
        final override fun onVideoEnd(adInfo: AdData?) {
            ReportManager.report(
                "ad_complete", mapOf(
                    "placement_id" to (adInfo!!.networkPlacementId ?: ""),
                    "adFormat" to (adInfo.topOnAdFormat ?: ""),
                    "placement" to placement
                )
            )
        }

        /**
         * Rewarded revenue is reported here, with the placement field.
         */
        override fun onReward(adInfo: AdData?) {
            ReportManager.report(
                "ad_revenue",
                mapOf(
                    "countryCode" to (adInfo!!.country ?: ""),
                    "revenue" to adInfo.revenue,
                    "currency" to (adInfo.currency ?: ""),
                    "networkName" to (adInfo.networkFirmId ?: ""),
                    "adUnitild" to (adInfo.showId ?: ""),
                    "adFormat" to (adInfo.topOnAdFormat ?: ""),
                    "placement" to placement,
                )
            )
        }
    }

    /**
     * The placement is fixed at construction and the close callback is optional; its reports match
     * PlacementAdListener's.
     */
    class CallbackAdListener: AdListener {

        val placement: String
        val closeCallback: (() -> Unit)?

         constructor(
            placement: String,
            closeCallback: (() -> Unit)?,
        ) : super() {
            this.placement = placement
            this.closeCallback = closeCallback
        }

        /**
         * For any format other than RewardedVideo, ad_revenue is reported here at show time; a
         * null adInfo throws at the !!.
         */
        override fun onShow(adInfo: AdData?) {
            ReportManager.report(
                "ad_show", mapOf(
                    "placement_id" to (adInfo!!.networkPlacementId ?: ""),
                    "adFormat" to (adInfo.topOnAdFormat ?: ""),
                    "placement" to placement
                )
            )
            if (adInfo.topOnAdFormat != "RewardedVideo") {
                ReportManager.report(
                    "ad_revenue",
                    mapOf(
                        "countryCode" to (adInfo.country ?: ""),
                        "revenue" to adInfo.revenue,
                        "currency" to (adInfo.currency ?: ""),
                        "networkName" to (adInfo.networkFirmId ?: ""),
                        "adUnitild" to (adInfo.showId ?: ""),
                        "adFormat" to (adInfo.topOnAdFormat ?: ""),
                        "placement" to placement,
                    )
                )
            }
        }

        /**
         * Reports ad_complete with the placement given to the constructor.
         */
        override fun onVideoEnd(adInfo: AdData?) {
            ReportManager.report(
                "ad_complete", mapOf(
                    "placement_id" to (adInfo!!.networkPlacementId ?: ""),
                    "adFormat" to (adInfo.topOnAdFormat ?: ""),
                    "placement" to placement
                )
            )
        }

        /**
         * Rewarded revenue is reported here, with the placement this listener was built with.
         */
        override fun onReward(adInfo: AdData?) {
            ReportManager.report(
                "ad_revenue",
                mapOf(
                    "countryCode" to (adInfo!!.country ?: ""),
                    "revenue" to adInfo.revenue,
                    "currency" to (adInfo.currency ?: ""),
                    "networkName" to (adInfo.networkFirmId ?: ""),
                    "adUnitild" to (adInfo.showId ?: ""),
                    "adFormat" to (adInfo.topOnAdFormat ?: ""),
                    "placement" to placement,
                )
            )
        }

        /**
         * A null closeCallback makes closing a no-op.
         */
        override fun onClose(adInfo: AdData?) {
            closeCallback?.invoke()
        }
    }
}

/*
 * Forwards interstitial ad events from the SDK to an optional AdCallback, converting ad info to
 * AdData for the callbacks that take it. A null callback makes every event a no-op.
 */
package app.advert

import app.advert.AdvertImpl.Companion.toAdData
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.interstitial.api.ATInterstitialAutoEventListener
import com.library.common.handler.ThreadPool

class InterstitialEventListener(val advertImpl: AdvertImpl, val callback: AdCallback?) :
    ATInterstitialAutoEventListener() {
    override fun onInterstitialAdClicked(entity: ATAdInfo?) {
        callback?.onAdClick()
    }

    /**
     * AdData is built at once, while onClose is posted to the ThreadPool handler to run 500 ms
     * later.
     */
    override fun onInterstitialAdClose(entity: ATAdInfo?) {
        val adData = entity.toAdData()
        ThreadPool.handler.value.postDelayed({
            callback?.onClose(adData)
        }, 500L)
    }

    override fun onInterstitialAdShow(entity: ATAdInfo?) {
        val adData = entity.toAdData()
        callback?.onShow(adData)
    }

    override fun onInterstitialAdVideoEnd(entity: ATAdInfo?) {
        val adData = entity.toAdData()
        callback?.onVideoEnd(adData)
    }

    /**
     * A video error is reported as a plain failure, and the AdError is dropped.
     */
    override fun onInterstitialAdVideoError(error: AdError?) {
        callback?.onFailed()
    }

    override fun onInterstitialAdVideoStart(entity: ATAdInfo?) {
        callback?.onVideoStart()
    }
}

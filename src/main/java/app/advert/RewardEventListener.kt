/*
 * Forwards reward video events from the SDK to an optional AdCallback, building AdData with
 * toAdData for the callbacks that take it. A null callback makes every event a no-op.
 */
package app.advert

import app.advert.AdvertImpl.Companion.toAdData
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener
import com.library.common.handler.ThreadPool

class RewardEventListener(val advertImpl: AdvertImpl, val callback: AdCallback?) :
    ATRewardVideoAutoEventListener() {

    override fun onRewardedVideoAdPlayEnd(entity: ATAdInfo?) {
        val adData = entity.toAdData()
        callback?.onVideoEnd(adData)
    }

    override fun onReward(entity: ATAdInfo?) {
        val adData = entity.toAdData()
        callback?.onReward(adData)
    }

    override fun onRewardedVideoAdPlayStart(entity: ATAdInfo?) {
        val adData = entity.toAdData()
        // Playback start is reported twice, as onVideoStart and then onShow, because this listener
        // handles no separate show event.
        callback?.onVideoStart()
        callback?.onShow(adData)
    }

    /**
     * Play failure becomes onFailed, and neither the error nor the ad info is passed on.
     */
    override fun onRewardedVideoAdPlayFailed(error: AdError?, entity: ATAdInfo?) {
        callback?.onFailed()
    }

    override fun onRewardedVideoAdPlayClicked(entity: ATAdInfo?) {
        callback?.onAdClick()
    }

    /**
     * onClose is delayed 500 ms through the ThreadPool handler, with AdData captured before the
     * post.
     */
    override fun onRewardedVideoAdClosed(entity: ATAdInfo?) {
        val adData = entity.toAdData()
        ThreadPool.handler.value.postDelayed({
            callback?.onClose(adData)
        }, 500L)
    }
}

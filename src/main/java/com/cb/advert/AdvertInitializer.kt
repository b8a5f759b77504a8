/*
 * Starts the ad setup once per flag. A compare-and-set claims the flag, the server's config fills
 * the reward and interstitial unit ids, and a posted task preloads both kinds of ad.
 */
package com.cb.advert

import app.AppManagerHolder
import app.advert.AdUnitIds
import com.library.common.http.BaseResponse
import com.library.common.handler.ThreadPool
import com.net.httpworker.entity.AdConfig
import com.net.httpworker.repository.UserRepo
import net.ResponseObserver
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The one-time ad SDK start: fills [AdUnitIds] from the server's ad config and preloads both kinds
 * of ad for the top activity. The flag guards against a second start; a failed fetch clears it.
 */
object AdvertInitializer {
    /** The flag of the app's one start. */
    @JvmField
    val started = AtomicBoolean()

    @JvmStatic
    fun runInitTask(flag: AtomicBoolean) {
        // Only the call that turns false into true goes on; a second call, made while the first is
        // pending or after it has succeeded, returns at once.
        if (!flag.compareAndSet(false, true)) return
        UserRepo.getAdConfig(object : ResponseObserver<AdConfig>() {
            override fun onSuccess(response: BaseResponse<AdConfig>?) {
                // A reply that is not a success takes the error path, so the flag goes back to
                // false and a later call tries again.
                if (response?.isSuccess != true) return onError(null)
                val config = response.data
                // A null config or a null list leaves these ids null.
                AdUnitIds.rewardIds = config?.reward?.toTypedArray()
                AdUnitIds.interstitialIds = config?.interstitial?.toTypedArray()
                ThreadPool.post {
                    // With no activity on top, the preload is skipped and the flag stays set.
                    val activity = AppManagerHolder.instance.topActivity() ?: return@post
                    AdvertFactory.getAdvert().preloadReward(activity)
                    AdvertFactory.getAdvert().preloadInterstitial(activity)
                }
            }

            override fun onError(throwable: Throwable?) {
                flag.set(false)
            }
        })
    }
}

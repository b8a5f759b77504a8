/*
 * Registered as an observer on a lifecycle, it acts only on ON_CREATE from an Activity. It
 * preloads reward and interstitial ads with that activity, then posts a DispatchRunnable for
 * AdvertInitializer.started to the thread pool. It ignores other owners and other events.
 */
package com.cb.home

import android.app.Activity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.advert.DispatchRunnable
import com.cb.advert.AdvertFactory
import com.cb.advert.AdvertInitializer
import com.library.common.handler.ThreadPool

/** The main screen's start-up work: the ads that the screens show later start loading when it is created. */
object OnMainInit : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_CREATE && source is Activity) {
            AdvertFactory.getAdvert().preloadReward(source)
            AdvertFactory.getAdvert().preloadInterstitial(source)
            ThreadPool.post(DispatchRunnable(AdvertInitializer.started, 0))
        }
    }
}

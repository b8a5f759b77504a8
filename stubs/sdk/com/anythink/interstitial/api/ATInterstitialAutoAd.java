// Stand-in for com.anythink.interstitial.api.ATInterstitialAutoAd of the AnyThink (TopOn) ads SDK
// (not served): interstitials that load themselves. There is no ad network here, so no placement
// ever has an ad: loads fail, nothing is ready and a show reports a video error.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

public class ATInterstitialAutoAd {
    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        if (placementIds == null || listener == null) {
            return;
        }
        for (String placementId : placementIds) {
            listener.onInterstitialAutoLoadFail(placementId, AdError.noAd(placementId));
        }
    }

    public static boolean isAdReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        if (listener != null) {
            listener.onInterstitialAdVideoError(AdError.noAd(placementId));
        }
    }
}

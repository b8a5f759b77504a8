// Stand-in for com.anythink.interstitial.api.ATInterstitialAutoAd of the AnyThink (TopOn) ads SDK
// (not served): interstitials that load themselves. There is no ad network here: init loads an ad
// for every placement it is given at once, and a show plays it through with no one watching (show,
// video start, video end, close, told synchronously) and loads the next one, as an auto ad does.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Set;

public class ATInterstitialAutoAd {
    private static final Set<String> loaded = new HashSet<>();

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        if (placementIds == null) {
            return;
        }
        for (String placementId : placementIds) {
            // Loading never fails here, so onInterstitialAutoLoadFail is never called, and a
            // placement stays ready for the rest of the process.
            loaded.add(placementId);
            if (listener != null) {
                listener.onInterstitialAutoLoaded(placementId);
            }
        }
    }

    public static boolean isAdReady(String placementId) {
        return loaded.contains(placementId);
    }

    public static void show(Activity activity, String placementId, ATInterstitialAutoEventListener listener) {
        if (listener == null) {
            return;
        }
        if (!isAdReady(placementId)) {
            listener.onInterstitialAdVideoError(AdError.noAd(placementId));
            return;
        }
        ATAdInfo adInfo = new ATAdInfo(placementId, "Interstitial");
        listener.onInterstitialAdShow(adInfo);
        listener.onInterstitialAdVideoStart(adInfo);
        listener.onInterstitialAdVideoEnd(adInfo);
        listener.onInterstitialAdClose(adInfo);
    }
}

// Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAutoAd of the AnyThink (TopOn) ads SDK
// (not served): rewarded videos that load themselves. There is no ad network here, so no
// placement ever has an ad: loads fail, nothing is ready and a show reports a play failure.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.AdError;

public class ATRewardVideoAutoAd {
    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        if (placementIds == null || listener == null) {
            return;
        }
        for (String placementId : placementIds) {
            listener.onRewardVideoAutoLoadFail(placementId, AdError.noAd(placementId));
        }
    }

    public static boolean isAdReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        if (listener != null) {
            listener.onRewardedVideoAdPlayFailed(AdError.noAd(placementId), null);
        }
    }
}

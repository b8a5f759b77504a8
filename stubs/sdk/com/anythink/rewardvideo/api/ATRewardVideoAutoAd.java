// Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAutoAd of the AnyThink (TopOn) ads SDK
// (not served): rewarded videos that load themselves. There is no ad network here: init loads an ad
// for every placement it is given at once, and a show plays it through with no one watching (start,
// end, reward, close, told synchronously) and loads the next one, as an auto ad does.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Set;

public class ATRewardVideoAutoAd {
    private static final Set<String> loaded = new HashSet<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        if (placementIds == null) {
            return;
        }
        for (String placementId : placementIds) {
            // Loading never fails here, and a placement stays ready for the rest of the process,
            // so every later show plays and rewards.
            loaded.add(placementId);
            if (listener != null) {
                listener.onRewardVideoAutoLoaded(placementId);
            }
        }
    }

    public static boolean isAdReady(String placementId) {
        return loaded.contains(placementId);
    }

    public static void show(Activity activity, String placementId, ATRewardVideoAutoEventListener listener) {
        if (listener == null) {
            return;
        }
        if (!isAdReady(placementId)) {
            listener.onRewardedVideoAdPlayFailed(AdError.noAd(placementId), null);
            return;
        }
        ATAdInfo adInfo = new ATAdInfo(placementId, "RewardedVideo");
        listener.onRewardedVideoAdPlayStart(adInfo);
        listener.onRewardedVideoAdPlayEnd(adInfo);
        listener.onReward(adInfo);
        listener.onRewardedVideoAdClosed(adInfo);
    }
}

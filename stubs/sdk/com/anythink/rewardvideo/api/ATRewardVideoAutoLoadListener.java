// Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener of the AnyThink (TopOn)
// ads SDK (not served): told whether each auto-loaded rewarded-video placement got an ad.
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}

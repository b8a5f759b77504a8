// Stand-in for com.anythink.interstitial.api.ATInterstitialAutoLoadListener of the AnyThink (TopOn)
// ads SDK (not served): told whether each auto-loaded interstitial placement got an ad.
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}

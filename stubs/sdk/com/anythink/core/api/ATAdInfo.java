// Stand-in for com.anythink.core.api.ATAdInfo of the AnyThink (TopOn) ads SDK (not served): the
// facts of one shown ad. The stand-in network pays nothing: revenue 0.0 in USD, network firm 0.
package com.anythink.core.api;

public class ATAdInfo {
    private static int shows;
    private String country;
    private String currency;
    private Double publisherRevenue;
    private String topOnAdFormat;
    private String showId;
    private int networkFirmId;
    private String networkPlacementId;

    /** The facts of a new show of an ad of the placement in the format ("RewardedVideo", "Interstitial"). */
    public ATAdInfo(String placementId, String format) {
        currency = "USD";
        publisherRevenue = 0.0;
        topOnAdFormat = format;
        showId = placementId + "-" + (++shows);
        networkPlacementId = placementId;
    }

    /**
     * country is never set here, so this gives null, while the SDK reports the user's country
     * code.
     */
    public String getCountry() {
        return country;
    }

    public String getCurrency() {
        return currency;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    public String getTopOnAdFormat() {
        return topOnAdFormat;
    }

    public String getShowId() {
        return showId;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }
}

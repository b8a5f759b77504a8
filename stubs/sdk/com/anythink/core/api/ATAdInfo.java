// Stand-in for com.anythink.core.api.ATAdInfo of the AnyThink (TopOn) ads SDK (not served): the
// facts of one shown ad. The stand-in SDK never loads an ad, so it never hands one out.
package com.anythink.core.api;

public class ATAdInfo {
    private String country;
    private String currency;
    private Double publisherRevenue;
    private String topOnAdFormat;
    private String showId;
    private int networkFirmId;
    private String networkPlacementId;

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

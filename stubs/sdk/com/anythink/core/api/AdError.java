// Stand-in for com.anythink.core.api.AdError of the AnyThink (TopOn) ads SDK (not served): why an
// ad could not be loaded or shown.
package com.anythink.core.api;

public class AdError {
    private final String desc;

    AdError(String desc) {
        this.desc = desc;
    }

    /** The error told to a load or show listener when this stand-in has no ad for a placement. */
    public static AdError noAd(String placementId) {
        return new AdError("No ad is loaded for placement " + placementId + ": it was not preloaded with init.");
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Only the desc part; the SDK's string also carries code and platform fields.
     */
    public String getFullErrorInfo() {
        return "desc[" + desc + "]";
    }
}

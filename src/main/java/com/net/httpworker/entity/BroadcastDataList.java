/*
 * Wraps the broadcast's gift; getGift may return null.
 */
package com.net.httpworker.entity;

/** A gift broadcast that every screen shows as a banner. */
public class BroadcastDataList {
    private GiftsBean gift;

    public GiftsBean getGift() {
        return gift;
    }
}

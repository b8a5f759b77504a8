/*
 * A read-only view of an unlocked card. card_type names its kind, and list, which may be null,
 * holds the videos.
 */
package com.net.httpworker.entity;

import java.util.ArrayList;

/** An unlocked strategy card: its kind ("video", …) and, for videos, the anchor's other videos. */
public class BlurMsgEntity {
    private String card_type;
    private ArrayList<BlurMsgVideoEntity> list;

    public String getCard_type() {
        return card_type;
    }

    public ArrayList<BlurMsgVideoEntity> getList() {
        return list;
    }
}

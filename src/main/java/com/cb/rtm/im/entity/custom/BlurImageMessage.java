/*
 * A story card of type "image" that also carries the photo id, which is read-only here.
 */
package com.cb.rtm.im.entity.custom;

public class BlurImageMessage extends StoryMessage {
    public static final int TYPE = 8;

    private String photo_id;

    public String getPhoto_id() {
        return photo_id;
    }

    @Override
    public String getCardType() {
        return "image";
    }
}

/*
 * A story card of type "video" with a video id that may be null.
 */
package com.cb.rtm.im.entity.custom;

public class BlurVideoMessage extends StoryMessage {
    public static final int TYPE = 9;

    private Integer video_id;

    public Integer getVideo_id() {
        return video_id;
    }

    @Override
    public String getCardType() {
        return "video";
    }
}

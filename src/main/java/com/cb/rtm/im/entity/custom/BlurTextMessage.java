/*
 * A story card of type "text"; all of its data lives in StoryMessage.
 */
package com.cb.rtm.im.entity.custom;

public class BlurTextMessage extends StoryMessage {
    public static final int TYPE = 7;

    @Override
    public String getCardType() {
        return "text";
    }
}

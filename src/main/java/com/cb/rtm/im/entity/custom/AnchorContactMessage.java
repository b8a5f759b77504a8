/*
 * A story card that only sets its card type, for the unlock.
 */
package com.cb.rtm.im.entity.custom;

public class AnchorContactMessage extends StoryMessage {
    public static final int TYPE = 10;

    @Override
    public String getCardType() {
        return "contact";
    }
}

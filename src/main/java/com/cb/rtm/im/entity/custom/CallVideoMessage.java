/*
 * A story card of type "call", adding nothing else to StoryMessage.
 */
package com.cb.rtm.im.entity.custom;

public class CallVideoMessage extends StoryMessage {
    public static final int TYPE = 11;

    @Override
    public String getCardType() {
        return "call";
    }
}

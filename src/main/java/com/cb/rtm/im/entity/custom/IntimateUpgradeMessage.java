/*
 * Chat content that carries one gift request's id, name, count and price, all read-only here, plus
 * whether it is the sender's own card. The summary puts the name in square brackets, so a null
 * name makes "[null]", as Java string joining does.
 */
package com.cb.rtm.im.entity.custom;

import immessage.MessageContent;

/** Message type 13: an anchor asks for a gift; the card offers it for sending. */
public class IntimateUpgradeMessage extends MessageContent {
    public static final int TYPE = 13;
    private int id;
    private String name;
    private int count;
    private int price;
    private boolean is_send;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getPrice() {
        return price;
    }

    /** True on the sender's own card. */
    public boolean is_send() {
        return is_send;
    }

    @Override
    public String summary() {
        return "[" + name + "]";
    }
}

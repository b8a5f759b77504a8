/*
 * Base for the story cards. It holds the story ids, icon, price and content, and lets only the
 * unlocked flag change. Each subclass names its card type, which also forms the chat summary, so a
 * BlurImageMessage sums up as "[image]".
 */
package com.cb.rtm.im.entity.custom;

import androidx.annotation.Nullable;

import immessage.MessageContent;

/**
 * A strategy ("blur") card from an anchor's story: it shows blurred until the user pays
 * [amount] coins or spends an unlock card, then shows [content].
 */
public abstract class StoryMessage extends MessageContent {
    private String story_id;
    private String story_group_id;
    private String number_id;
    private String story_type;
    private String icon;
    /** What unlocking it shows: the text, or the picture's or video's address. */
    private String content;
    private int amount;
    /**
     * The only field with a setter; setting it after an unlock is left to the caller.
     */
    private boolean unlocked;

    public String getStory_id() {
        return story_id;
    }

    public String getStory_group_id() {
        return story_group_id;
    }

    public String getNumber_id() {
        return number_id;
    }

    public String getStory_type() {
        return story_type;
    }

    public String getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    /** The card type that the server's unlock takes: "text", "image", "video", "contact" or "call". */
    public abstract String getCardType();

    /** "1" when the card shows an icon, else "0". */
    public String getMsgFlag(@Nullable String icon) {
        // Reads the icon it is passed, not the field: null or an empty string gives "0", and
        // "a.png" gives "1".
        return icon == null || icon.isEmpty() ? "0" : "1";
    }

    @Override
    public String summary() {
        return "[" + getCardType() + "]";
    }
}

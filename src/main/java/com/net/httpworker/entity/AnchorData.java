/*
 * The anchor profile the chat uses: the anchor, the like flag, a profile, and an optional
 * strategy-call script of timed messages.
 */
package com.net.httpworker.entity;

/** An anchor's profile as the chat shows it. checkLike is 1 when the user likes the anchor. */
public class AnchorData {
    private AnchorBean anchor;
    private int checkLike;
    private ProfileBean profile;
    /** The strategy call's timed messages; null for a user who is not an anchor. */
    public CallConfig call_config;

    public AnchorBean getAnchor() {
        return anchor;
    }

    public int getCheckLike() {
        return checkLike;
    }

    public ProfileBean getProfile() {
        return profile;
    }

    public static class CallConfig {
        public java.util.List<News> channel_news;
    }

    /** One message the anchor "says" [delay] seconds after the one before. */
    public static class News {
        /**
         * The JSON key "message" fills text.
         */
        @com.google.gson.annotations.SerializedName("message")
        public String text;
        public int delay;
    }
}

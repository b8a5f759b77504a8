package com.net.httpworker.entity;

/** An anchor's profile as the chat shows it. checkLike is 1 when the user likes the anchor. */
public class AnchorData {
    private AnchorBean anchor;
    private int checkLike;
    private ProfileBean profile;

    public AnchorBean getAnchor() {
        return anchor;
    }

    public int getCheckLike() {
        return checkLike;
    }

    public ProfileBean getProfile() {
        return profile;
    }
}

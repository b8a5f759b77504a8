/*
 * Integer, so a like count missing from the answer reads as null.
 */
package com.net.httpworker.entity;

public class ProfileBean {
    private Integer like;

    public Integer getLike() {
        return like;
    }
}

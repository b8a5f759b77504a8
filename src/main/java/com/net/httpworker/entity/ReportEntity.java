/*
 * Built by app code, not from JSON; both values are fixed at construction and only read
 * afterwards.
 */
package com.net.httpworker.entity;

/** A report reason the user can pick: its icon and its text. */
public class ReportEntity {
    private final int resId;
    private final String desc;

    public ReportEntity(int resId, String desc) {
        this.resId = resId;
        this.desc = desc;
    }

    public int getResId() {
        return resId;
    }

    public String getDesc() {
        return desc;
    }
}

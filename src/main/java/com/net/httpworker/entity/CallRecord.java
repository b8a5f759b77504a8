/*
 * Public fields of one call record. deduction is the length in seconds, and diamonds is the cost.
 */
package com.net.httpworker.entity;

/** One of the user's video calls: the other side, its length in seconds, when, and the diamonds it cost. */
public class CallRecord {
    public String src_avatar;
    public String src_name;
    public long deduction;
    public String created_at;
    public int diamonds;
}

package com.net.httpworker.entity;

/** What the next payment came from: the page or button, and the anchor it concerns. */
public class PayEvent {
    private String order_source;
    private String anchor_id;
    private String anchor_type;

    public String getOrder_source() {
        return order_source;
    }

    public void setOrder_source(String order_source) {
        this.order_source = order_source;
    }

    public String getAnchor_id() {
        return anchor_id;
    }

    public void setAnchor_id(String anchor_id) {
        this.anchor_id = anchor_id;
    }

    public String getAnchor_type() {
        return anchor_type;
    }

    public void setAnchor_type(String anchor_type) {
        this.anchor_type = anchor_type;
    }
}

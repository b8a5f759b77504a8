/*
 * A mutable record of where a payment began, built through setters and turned into properties by
 * toMap. Every field is an optional string, and unset ones stay null. toMap walks the class's own
 * fields by reflection, so the map's keys are exactly the field names. Any new instance field
 * joins the map with no other change.
 */
package com.net.httpworker.entity;

/** What the next payment came from: the page or button, and the anchor it concerns. */
public class PayEvent {
    /**
     * Field names are the keys in toMap, so renaming a field renames the property it is reported
     * as.
     */
    private String order_source;
    private String anchor_id;
    private String anchor_type;
    private String story_id;
    private String story_group_id;
    private String story_type;
    private String number_id;
    private String msg_flag;
    private String photo_id;
    private String video_id;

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

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getStory_group_id() {
        return story_group_id;
    }

    public void setStory_group_id(String story_group_id) {
        this.story_group_id = story_group_id;
    }

    public String getStory_type() {
        return story_type;
    }

    public void setStory_type(String story_type) {
        this.story_type = story_type;
    }

    public String getNumber_id() {
        return number_id;
    }

    public void setNumber_id(String number_id) {
        this.number_id = number_id;
    }

    public String getMsg_flag() {
        return msg_flag;
    }

    public void setMsg_flag(String msg_flag) {
        this.msg_flag = msg_flag;
    }

    public String getPhoto_id() {
        return photo_id;
    }

    public void setPhoto_id(String photo_id) {
        this.photo_id = photo_id;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    /** The store pop-up or page the payment started in, and the product picked there. */
    private String pop_type;
    private String pop_code;
    private String item_name;
    private String item_money_amount;

    public String getPop_type() {
        return pop_type;
    }

    public void setPop_type(String pop_type) {
        this.pop_type = pop_type;
    }

    public String getPop_code() {
        return pop_code;
    }

    public void setPop_code(String pop_code) {
        this.pop_code = pop_code;
    }

    public String getItem_name() {
        return item_name;
    }

    public void setItem_name(String item_name) {
        this.item_name = item_name;
    }

    public String getItem_money_amount() {
        return item_money_amount;
    }

    public void setItem_money_amount(String item_money_amount) {
        this.item_money_amount = item_money_amount;
    }

    /** Every field by name, as event properties; unset ones are null. */
    public java.util.Map<String, Object> toMap() {
        java.util.Map<String, Object> map = new java.util.LinkedHashMap<>();
        // getDeclaredFields covers only this class's own fields, not a superclass's. Java does not
        // promise declaration order, so the LinkedHashMap keeps whatever order it returns.
        for (java.lang.reflect.Field field : PayEvent.class.getDeclaredFields()) {
            // Static fields are not per-event values, so they are skipped.
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())) continue;
            try {
                // Private fields can be read here without setAccessible, because the reflective
                // call comes from PayEvent itself.
                map.put(field.getName(), field.get(this));
            } catch (IllegalAccessException e) {
                // Rethrown as unchecked so toMap declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
        return map;
    }
}

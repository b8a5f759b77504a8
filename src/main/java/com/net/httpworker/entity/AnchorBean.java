package com.net.httpworker.entity;

/** An anchor as lists show one. online: 1 offline, 2 busy, 3 online. */
public class AnchorBean {
    public int id;
    public String avatar;
    public String nickname;
    public String country_icon;
    public int levels;
    public int online;
    public Object sub_item;
    public Location location;
    public int is_free;
    public int intimate_value;
    /** From this intimacy on, the chat header shows the value as a number. */
    public int max_show_intimate_value;
    /** "yyyy-MM-dd". */
    public String birthday;

    public int getId() {
        return id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnline() {
        return online;
    }

    public Object getSub_item() {
        return sub_item;
    }

    public int getIs_free() {
        return is_free;
    }

    public int getIntimate_value() {
        return intimate_value;
    }

    public int getMax_show_intimate_value() {
        return max_show_intimate_value;
    }

    public String getCountry_icon() {
        return country_icon;
    }

    public Location getLocation() {
        return location;
    }

    public String getBirthday() {
        return birthday;
    }

    public static class Location {
        public String country_name;

        public String getCountry_name() {
            return country_name;
        }
    }
}

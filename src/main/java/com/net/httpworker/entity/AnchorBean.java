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

    public static class Location {
        public String country_name;
    }
}

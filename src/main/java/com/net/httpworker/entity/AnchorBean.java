/*
 * An anchor as lists use it, with snake_case fields that match the server's JSON keys and getters
 * for them. Parcelling serialises the whole object to one JSON string with Gson and parses it
 * back. Any field added here therefore travels across a parcel without parcel code, as long as
 * Gson can read it back.
 */
package com.net.httpworker.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/** An anchor as lists show one. online: 1 offline, 2 busy, 3 online. */
public class AnchorBean implements Parcelable {
    public int id;
    public String avatar;
    public String nickname;
    public String country_icon;
    public int levels;
    public int online;
    /**
     * Declared as Object, so after a parcel round trip Gson gives back generic maps, lists,
     * strings or doubles, not the original type.
     */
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

    /**
     * Keeps only the country's name from the server's location object.
     */
    public static class Location {
        public String country_name;

        public String getCountry_name() {
            return country_name;
        }
    }

    /** Parcelled as its server JSON, so that every field travels. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new Gson is made on each call. The JSON string is the only thing in the parcel, so
        // writing and reading always stay in step.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnchorBean> CREATOR = new Creator<AnchorBean>() {
        @Override
        public AnchorBean createFromParcel(Parcel source) {
            // Reads the single string written above and rebuilds every field from it.
            return new Gson().fromJson(source.readString(), AnchorBean.class);
        }

        @Override
        public AnchorBean[] newArray(int size) {
            return new AnchorBean[size];
        }
    };
}

/*
 * Holds one album photo's resource string and parcels it as a single string.
 */
package com.net.httpworker.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A photo of an anchor's album: its image address. */
public class AlbumBean implements Parcelable {
    public String resource;

    /**
     * The empty constructor allows an instance to be made without a parcel.
     */
    public AlbumBean() {
    }

    /**
     * Reads in the same order writeToParcel writes, so any new field must be added to both at the
     * same position.
     */
    protected AlbumBean(Parcel in) {
        resource = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resource);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlbumBean> CREATOR = new Creator<AlbumBean>() {
        @Override
        public AlbumBean createFromParcel(Parcel in) {
            return new AlbumBean(in);
        }

        @Override
        public AlbumBean[] newArray(int size) {
            return new AlbumBean[size];
        }
    };
}

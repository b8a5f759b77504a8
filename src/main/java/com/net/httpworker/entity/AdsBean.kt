/*
 * A Parcelable holder for a home ad's wide picture, carried between screens as a single string.
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/** A home-screen ad: its wide picture. */
class AdsBean() : Parcelable {
    var wide_pic: String? = null

    constructor(parcel: Parcel) : this() {
        wide_pic = parcel.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(wide_pic)

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR makes it the static field that Android's Parcelable lookup
     * needs.
     */
    companion object CREATOR : Parcelable.Creator<AdsBean> {
        override fun createFromParcel(parcel: Parcel) = AdsBean(parcel)

        override fun newArray(size: Int) = arrayOfNulls<AdsBean>(size)
    }
}

/*
 * Comes from UserRepo.getSayHi and can be passed between screens as a Parcelable. writeToParcel
 * writes list before is_new, and the parcel constructor reads them back in that order. Because
 * every constructor parameter has a default, Kotlin also generates a no-argument constructor, so
 * fields the answer omits stay null and false.
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The online anchors that a user who has not messaged anyone yet may greet at once; is_new marks a
 * user who has never had coins, whose first messages are free.
 */
class SayHiData(val list: List<AnchorBean>? = null, val is_new: Boolean = false) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.createTypedArrayList(AnchorBean.CREATOR), parcel.readInt() == 1)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(list)
        dest.writeInt(if (is_new) 1 else 0)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<SayHiData> {
        override fun createFromParcel(parcel: Parcel) = SayHiData(parcel)

        override fun newArray(size: Int) = arrayOfNulls<SayHiData>(size)
    }
}

/*
 * A namespace for ConstellationAnchor, a Parcelable holding the paired anchor's id, avatar and
 * name.
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/** The match search's answers. */
class ConstellationUserList {
    /** The anchor a match paired the user with (server match/start); the success page gets it as "anchorInfo". */
    class ConstellationAnchor(var id: Int = 0, var avatar: String? = null, var name: String? = null) : Parcelable {
        /**
         * Writes id, avatar, then name. createFromParcel reads in the same order, so the two must
         * change together.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(avatar)
            dest.writeString(name)
        }

        override fun describeContents() = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ConstellationAnchor> {
                override fun createFromParcel(source: Parcel) =
                    ConstellationAnchor(source.readInt(), source.readString(), source.readString())

                override fun newArray(size: Int) = arrayOfNulls<ConstellationAnchor>(size)
            }
        }
    }
}

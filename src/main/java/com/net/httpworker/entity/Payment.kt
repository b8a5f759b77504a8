/*
 * An immutable way to pay: id, name, icon, and a pay_type that is compared with PAY_GOOGLE (1) or
 * PAY_WEB (2).
 */
package com.net.httpworker.entity

import android.os.Parcel
import android.os.Parcelable

/** A way to pay that the store offers: Google Play ([PAY_GOOGLE]) or the web checkout ([PAY_WEB]). */
class Payment(val id: Int, val name: String?, val icon: String?, val pay_type: Int) : Parcelable {
    /**
     * Writes id, name, icon, then pay_type. createFromParcel reads in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(icon)
        dest.writeInt(pay_type)
    }

    override fun describeContents() = 0

    companion object {
        const val PAY_GOOGLE = 1
        const val PAY_WEB = 2

        @JvmField
        val CREATOR = object : Parcelable.Creator<Payment> {
            override fun createFromParcel(source: Parcel) =
                Payment(source.readInt(), source.readString(), source.readString(), source.readInt())

            override fun newArray(size: Int) = arrayOfNulls<Payment>(size)
        }
    }
}

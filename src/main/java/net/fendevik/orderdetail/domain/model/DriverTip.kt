/*
 * Carries a driver tip amount and its id so they can be sent through an Android Parcel.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

data class DriverTip(val tipAmount: Double, val tipId: Int) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(tipAmount)
        dest.writeInt(tipId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DriverTip> {
        override fun createFromParcel(parcel: Parcel): DriverTip {
            // Kotlin evaluates arguments left to right, so the double is read before the int,
            // matching the write order.
            return DriverTip(parcel.readDouble(), parcel.readInt())
        }

        override fun newArray(size: Int): Array<DriverTip?> {
            return arrayOfNulls(size)
        }
    }
}

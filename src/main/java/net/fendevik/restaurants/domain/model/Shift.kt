/*
 * Holds a named shift with its start and end times as strings. It can be parcelled for Android and
 * mapped to the UI layer's UiShift.
 */
package net.fendevik.restaurants.domain.model

import android.os.Parcel
import android.os.Parcelable
import net.fendevik.core.ui.presentation.data.UiShift

data class Shift(
    val title: String,
    val startTime: String,
    val endTime: String
) : Parcelable {
    /**
     * Writes the title, start and end in order, and createFromParcel reads them back in that same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(startTime)
        dest.writeString(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toUiShift(): UiShift {
        return UiShift(
            title,
            startTime,
            endTime
        )
    }

    companion object CREATOR : Parcelable.Creator<Shift> {
        override fun createFromParcel(parcel: Parcel): Shift {
            // Each read uses !!, so a null string in the parcel throws NullPointerException.
            return Shift(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Shift?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a mutable hour and minute that can be sent through a Parcel as two plain ints.
 */
package com.akexorcist.snaptimepicker

import android.os.Parcel
import android.os.Parcelable

data class TimeValue(
    var hour: Int,
    var minute: Int,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        hour = parcel.readInt(),
        minute = parcel.readInt(),
    )

    /**
     * Hour is written before minute, and the Parcel constructor reads the ints back by position,
     * so both sides must keep this order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeInt(minute)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TimeValue> {
        override fun createFromParcel(parcel: Parcel): TimeValue = TimeValue(parcel)

        override fun newArray(size: Int): Array<TimeValue?> = arrayOfNulls(size)
    }
}

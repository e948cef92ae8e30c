/*
 * Carries a picked hour and minute as a Parcelable value whose fields are private, so code outside
 * the class can compare or pass it but cannot read them directly.
 */
package com.akexorcist.snaptimepicker.extension

import android.os.Parcel
import android.os.Parcelable

data class TimePickedEvent(
    private val hour: Int,
    private val minute: Int,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        hour = parcel.readInt(),
        minute = parcel.readInt(),
    )

    /**
     * Matches the Parcel constructor's read order: hour, then minute.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(hour)
        parcel.writeInt(minute)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TimePickedEvent> {
        override fun createFromParcel(parcel: Parcel): TimePickedEvent = TimePickedEvent(parcel)

        override fun newArray(size: Int): Array<TimePickedEvent?> = arrayOfNulls(size)
    }
}

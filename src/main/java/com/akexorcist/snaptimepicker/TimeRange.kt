/*
 * Pairs an optional start and end TimeValue and makes the pair Parcelable, writing each one as a
 * nested Parcelable.
 */
package com.akexorcist.snaptimepicker

import android.os.Parcel
import android.os.Parcelable

data class TimeRange(
    val start: TimeValue?,
    val end: TimeValue?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        start = parcel.readParcelable(TimeValue::class.java.classLoader),
        end = parcel.readParcelable(TimeValue::class.java.classLoader),
    )

    /**
     * Start is written before end, and the Parcel constructor reads them in that same order, so
     * reordering only one side swaps the two fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(start, flags)
        parcel.writeParcelable(end, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TimeRange> {
        override fun createFromParcel(parcel: Parcel): TimeRange = TimeRange(parcel)

        override fun newArray(size: Int): Array<TimeRange?> = arrayOfNulls(size)
    }
}

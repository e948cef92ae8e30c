/*
 * Holds a calorie value and copies it to and from a Parcel as one double.
 */
package net.fendevik.menudetails.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MetadataHolder(val calories: Double) : Parcelable {
    class MetadataHolderCreator : Parcelable.Creator<MetadataHolder> {
        override fun createFromParcel(parcel: Parcel) = MetadataHolder(
            calories = parcel.readDouble(),
        )

        override fun newArray(size: Int): Array<MetadataHolder?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is the only value written, so the creator reads back one double and nothing else.
        dest.writeDouble(calories)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MetadataHolder> = MetadataHolderCreator()
    }
}

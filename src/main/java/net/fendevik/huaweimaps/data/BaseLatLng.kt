/*
 * Immutable coordinate pair that Gson maps from the latitude and longitude JSON keys, and that
 * Android can pass between components as a Parcelable written and read as two doubles.
 */
package net.fendevik.huaweimaps.data

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BaseLatLng(
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double
) : Parcelable {
    /**
     * Reads in the same order writeToParcel writes, latitude then longitude; changing the order on
     * only one side would swap the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        parcel.readDouble()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseLatLng> = object : Parcelable.Creator<BaseLatLng> {
            override fun createFromParcel(parcel: Parcel): BaseLatLng {
                return BaseLatLng(parcel)
            }

            override fun newArray(size: Int): Array<BaseLatLng?> {
                return arrayOfNulls(size)
            }
        }
    }
}

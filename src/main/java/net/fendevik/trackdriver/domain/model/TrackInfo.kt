/*
 * Carries the order, branch, driver and locations being tracked, and can cross Android Parcels;
 * nullable driverId and customerLocation are written behind a presence flag so the creator knows
 * whether a value follows.
 */
package net.fendevik.trackdriver.domain.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.fendevik.huaweimaps.data.BaseLatLng

data class TrackInfo(

    @SerializedName("orderId")
    val orderId: String,

    @SerializedName("driverId")
    val driverId: Int?,

    @SerializedName("branchId")
    val branchId: String,

    @SerializedName("customerLocation")
    val customerLocation: BaseLatLng? = null,

    @SerializedName("pickupLocationY")
    val pickupLocationY: String? = null,
    @SerializedName("pickupLocationX")
    val pickupLocationX: String? = null,

    ) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderId)
        // A 0 marks a missing driverId; otherwise a 1 precedes the value, so driverId 42 is
        // written as 1 then 42 and the reader can restore null.
        if (driverId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(driverId)
        }
        dest.writeString(branchId)
        if (customerLocation == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            customerLocation.writeToParcel(dest, flags)
        }
        dest.writeString(pickupLocationY)
        dest.writeString(pickupLocationX)
    }

    class TrackInfoCreator : Parcelable.Creator<TrackInfo> {

        /**
         * Reads fields in the same order writeToParcel wrote them, consuming each flag int before
         * the value it guards and delegating the location to BaseLatLng.CREATOR.
         */
        override fun createFromParcel(parcel: Parcel) = TrackInfo(
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString()!!,
            if (parcel.readInt() == 0) null else BaseLatLng.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<TrackInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR = TrackInfoCreator()
    }
}

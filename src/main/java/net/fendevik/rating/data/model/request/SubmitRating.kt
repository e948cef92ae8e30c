/*
 * Carries an order's restaurant and driver ratings under Gson field names, and implements
 * Parcelable by hand so Android can pack it into a Parcel.
 */
package net.fendevik.rating.data.model.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SubmitRating(
    @SerializedName("orderId")
    private val orderId          : Int,
    @SerializedName("userId")
    private val userId          : Int,
    @SerializedName("restaurantRatingComment")
    private val restaurantRatingComment   : String?,
    @SerializedName("driverRatingComment")
    private val driverRatingComment   : String?,
    @SerializedName("restaurantRating")
    private val restaurantRating    : Int,
    @SerializedName("driverRating")
    private val driverRating    : Int,
): Parcelable {

    /**
     * Fields are written in a fixed order; createFromParcel must read the same types back in this
     * exact order, or values land in the wrong fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(orderId)
        dest.writeInt(userId)
        dest.writeString(restaurantRatingComment)
        dest.writeString(driverRatingComment)
        dest.writeInt(restaurantRating)
        dest.writeInt(driverRating)
    }

    /**
     * Zero means no special content, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static field Android's Parcelable lookup expects.
     */
    companion object CREATOR : Parcelable.Creator<SubmitRating> {
        override fun createFromParcel(parcel: Parcel): SubmitRating {
            return SubmitRating(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
            )
        }

        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<SubmitRating?> {
            return arrayOfNulls(size)
        }
    }
}

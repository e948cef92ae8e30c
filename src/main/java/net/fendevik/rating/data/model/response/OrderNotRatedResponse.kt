/*
 * Holds one unrated order, filled by Gson from the JSON keys named in its annotations, and passes
 * it between Android components as a Parcelable. The fields are private; only image, id, name and
 * user expose values, so restaurantId and driverId go no further than the parcel. writeToParcel
 * and createFromParcel must handle the fields in the same order: orderId, restaurantName,
 * restaurantId, imageUrl, driverId, userId.
 */
package net.fendevik.rating.data.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so JSON keys that are absent leave them null.
 */
data class OrderNotRatedResponse(
    @SerializedName("orderId")
    private val orderId: Int? = null,

    @SerializedName("restaurantName")
    private val restaurantName: String? = null,

    @SerializedName("restaurantId")
    private val restaurantId: Int? = null,

    @SerializedName("imageUrl")
    private val imageUrl: String? = null,

    @SerializedName("driverId")
    private val driverId: Int? = null,

    @SerializedName("userId")
    private val userId: Int? = null,
) : Parcelable {
    val image get() = imageUrl

    val id get() = orderId

    val name get() = restaurantName

    val user get() = userId

    /**
     * 0 means the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents() = 0

    // Nullable ints are written as a presence flag (0/1) followed by the value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // For example, orderId 42 writes 1 then 42, while null writes only 0, so the reader must
        // check the flag before reading a value.
        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(orderId)
        }
        // Strings need no flag because writeString accepts null.
        dest.writeString(restaurantName)
        if (restaurantId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(restaurantId)
        }
        dest.writeString(imageUrl)
        if (driverId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(driverId)
        }
        if (userId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(userId)
        }
    }

    companion object CREATOR : Parcelable.Creator<OrderNotRatedResponse> {
        override fun createFromParcel(parcel: Parcel): OrderNotRatedResponse {
            // Named arguments are evaluated in the order written, so these reads follow the write
            // order; changing only one side shifts every later field.
            return OrderNotRatedResponse(
                orderId = if (parcel.readInt() == 0) null else parcel.readInt(),
                restaurantName = parcel.readString(),
                restaurantId = if (parcel.readInt() == 0) null else parcel.readInt(),
                imageUrl = parcel.readString(),
                driverId = if (parcel.readInt() == 0) null else parcel.readInt(),
                userId = if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<OrderNotRatedResponse?> {
            return arrayOfNulls(size)
        }
    }
}

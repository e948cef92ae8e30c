/*
 * Carries one order item from JSON and turns it into the domain OrderDetail only when both the
 * image URL and the item id are present, and null otherwise. For Parcel transport it writes the
 * two strings in a fixed order, imageUrl then itemId. writeString and readString keep null as
 * null, so no presence flags are needed.
 */
package net.fendevik.myfavorites.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.fendevik.myfavorites.domain.model.OrderDetail

data class OrderDetailDto(
    @SerializedName("imageUrl") val imageUrl: String? = null,
    @SerializedName("itemId") val itemId: String? = null
) : Parcelable {

    fun toOrderDetail(): OrderDetail? {
        if (imageUrl == null || itemId == null)
            return null

        return OrderDetail(
            imageUrl,
            itemId
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailDto> = object : Parcelable.Creator<OrderDetailDto> {
            // Reads the two strings in the same order that writeToParcel wrote them.
            override fun createFromParcel(parcel: Parcel): OrderDetailDto {
                return OrderDetailDto(
                    imageUrl = parcel.readString(),
                    itemId = parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<OrderDetailDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeString(itemId)
    }
}

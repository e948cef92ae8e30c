/*
 * Holds one favourite order as read from JSON and turns it into the domain FavouriteOrder, or into
 * null when the order id, the total or the details are missing, or when the details list is empty.
 * Each detail is converted by OrderDetailDto, and the details that fail are dropped. For Parcel
 * transport every nullable field is written as a 0/1 presence int, followed by the value when it
 * is present. createFromParcel must read the fields in the same order that writeToParcel writes
 * them: details, orderId, totalAmount.
 */
package net.fendevik.myfavorites.data.remote.model.dto

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.fendevik.myfavorites.domain.model.FavouriteOrder
import net.fendevik.myfavorites.domain.model.OrderDetail

data class FavouriteOrderDto(
    @SerializedName("details") val details: List<OrderDetailDto>? = null,
    @SerializedName("orderId") val orderId: Int? = null,
    @SerializedName("totalAmount") val totalAmount: Double? = null
) : Parcelable {

    fun toFavouriteOrder(): FavouriteOrder? {
        // isNullOrEmpty smart-casts details to non-null, which lets forEach below run without a
        // null check.
        if (orderId == null || details.isNullOrEmpty() || totalAmount == null)
            return null

        // Details that convert to null are skipped before the count is taken: 5 entries with one
        // invalid give 4 details, 3 kept and 1 counted as extra. If every entry is invalid, the
        // order is still returned with an empty list and an extra count of 0.
        val orderDetails = buildList<OrderDetail> {
            details.forEach { item ->
                val orderDetail = item.toOrderDetail()
                if (orderDetail != null) {
                    add(orderDetail)
                }
            }
        }

        // At most three details are kept; the rest are only counted
        return FavouriteOrder(
            if (orderDetails.size > 3) orderDetails.subList(0, 3) else orderDetails,
            orderId,
            totalAmount,
            if (orderDetails.size > 3) orderDetails.size - 3 else 0
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FavouriteOrderDto> = object : Parcelable.Creator<FavouriteOrderDto> {
            override fun createFromParcel(parcel: Parcel): FavouriteOrderDto {
                return FavouriteOrderDto(
                    details = if (parcel.readInt() == 0) {
                        null
                    } else {
                        var i = 0
                        val size = parcel.readInt()
                        val list = ArrayList<OrderDetailDto>(size)
                        // Each item is read through OrderDetailDto.CREATOR, which takes that
                        // item's two strings off the parcel in turn.
                        while (i != size) {
                            list.add(OrderDetailDto.CREATOR.createFromParcel(parcel))
                            i++
                        }
                        list
                    },
                    orderId = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    },
                    totalAmount = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readDouble()
                    }
                )
            }

            override fun newArray(size: Int): Array<FavouriteOrderDto?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is a flag per field, then the value; the details list also writes its size before
     * the items.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val fromTo = details
        if (fromTo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(fromTo.size)
            for (item in fromTo) {
                item.writeToParcel(dest, flags)
            }
        }
        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(orderId)
        }
        if (totalAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalAmount)
        }
    }
}

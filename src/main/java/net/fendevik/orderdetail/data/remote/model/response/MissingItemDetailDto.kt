/*
 * Holds one order's missing-item detail as parsed by Gson and turns it into the domain
 * MissingItemDetail. It also writes itself to an Android Parcel and reads itself back by hand. The
 * CREATOR must read fields in exactly the order writeToParcel writes them, because a Parcel has no
 * field names. The nullable numbers and the item list are each preceded by a 0/1 presence int.
 * Nested items go through their own Parcelable format.
 */
package net.fendevik.orderdetail.data.remote.model.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.orderdetail.domain.model.MissingItemDetail

data class MissingItemDetailDto(
    @SerializedName("branchId")
    val branchId: Int = 0,
    @SerializedName("branchName")
    val branchName: String = "",
    @SerializedName("creationDate")
    val creationDate: String = "",
    @SerializedName("deliveryCharge")
    val deliveryCharge: Double? = 0.0,
    @SerializedName("itemListResponses")
    val missingItemListResponse: List<MissingItemListResponseDto>? = listOf(),
    @SerializedName("orderId")
    val orderId: Int = 0,
    @SerializedName("restaurantId")
    val restaurantId: Int? = null,
    @SerializedName("restaurantName")
    val restaurantName: String = "",
    @SerializedName("status")
    val status: String = "",
    @SerializedName("totalAmount")
    val totalAmount: Double = 0.0,
    @SerializedName("userId")
    val userId: Int = 0,
    @SerializedName("userName")
    val userName: String? = null
) : Parcelable {

    fun toMissingItemDetails(): MissingItemDetail {
        // A null item list becomes an empty domain list, so callers never see null; each element
        // is converted with its own toMissingItem.
        return MissingItemDetail(missingItemListResponse?.map { it.toMissingItem() } ?: emptyList())
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(branchId)
        dest.writeString(branchName)
        dest.writeString(creationDate)
        // Nullable values are prefixed with a presence flag (0 = null, 1 = present)
        if (deliveryCharge == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(deliveryCharge)
        }
        if (missingItemListResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The count is written before the elements so the reader knows how many to read back.
            // For example, three items produce 1, 3 and then three item payloads.
            dest.writeInt(missingItemListResponse.size)
            for (dto in missingItemListResponse) {
                // Each item writes its own fields inline. It is read back through its parcelize
                // creator, so its write format and that creator must agree.
                dto.writeToParcel(dest, flags)
            }
        }
        dest.writeInt(orderId)
        if (restaurantId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(restaurantId)
        }
        dest.writeString(restaurantName)
        dest.writeString(status)
        dest.writeDouble(totalAmount)
        dest.writeInt(userId)
        // userName has no presence flag because writeString records null itself, and readString
        // returns it as null.
        dest.writeString(userName)
    }

    /**
     * The companion object is named CREATOR, which is the name the Parcelable machinery looks for.
     */
    companion object CREATOR : Parcelable.Creator<MissingItemDetailDto> {
        override fun createFromParcel(parcel: Parcel): MissingItemDetailDto {
            // Kotlin evaluates the named arguments in the order they are written, so their order
            // here is the parcel read order. It must match writeToParcel field for field.
            return MissingItemDetailDto(
                branchId = parcel.readInt(),
                branchName = parcel.readString()!!,
                creationDate = parcel.readString()!!,
                deliveryCharge = if (parcel.readInt() == 0) null else parcel.readDouble(),
                missingItemListResponse = if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    // The list is presized with the count already read from the parcel, so adding
                    // the items does not grow it.
                    val list = ArrayList<MissingItemListResponseDto>(size)
                    repeat(size) {
                        list.add(kotlinx.parcelize.parcelableCreator<MissingItemListResponseDto>().createFromParcel(parcel))
                    }
                    list
                },
                orderId = parcel.readInt(),
                restaurantId = if (parcel.readInt() == 0) null else parcel.readInt(),
                restaurantName = parcel.readString()!!,
                status = parcel.readString()!!,
                totalAmount = parcel.readDouble(),
                userId = parcel.readInt(),
                userName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MissingItemDetailDto?> {
            // The framework uses this to allocate arrays of this type, with every slot starting as
            // null.
            return arrayOfNulls(size)
        }
    }
}

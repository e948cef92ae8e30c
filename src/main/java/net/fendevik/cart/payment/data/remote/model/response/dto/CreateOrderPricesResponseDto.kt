/*
 * Carries the order price breakdown parsed by Gson, with all four amounts nullable.
 * toCreateOrderPricesResponse passes it to the domain layer only when every amount is present. The
 * Parcelable methods copy it through a Parcel in the fixed order delivery, order, total, VAT.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.CreateOrderPricesResponse

data class CreateOrderPricesResponseDto(
    @SerializedName("deliveryPrice") val deliveryPrice: Double? = null,
    @SerializedName("orderAmount") val orderAmount: Double? = null,
    @SerializedName("totalAmount") val totalAmount: Double? = null,
    @SerializedName("vatAmount") val vatAmount: Double? = null
) : Parcelable {
    /**
     * All or nothing: if any one of the four amounts is null, the whole result is null rather than
     * a partly filled object, so callers must handle a null return.
     */
    fun toCreateOrderPricesResponse(): CreateOrderPricesResponse? {
        if (deliveryPrice == null || orderAmount == null || totalAmount == null || vatAmount == null)
            return null
        return CreateOrderPricesResponse(
            deliveryPrice,
            orderAmount,
            totalAmount,
            vatAmount
        )
    }

    /**
     * Each amount is written as an int flag followed by the double only when present. For example,
     * deliveryPrice = 12.5 writes 1 then 12.5, while a null value writes only 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (deliveryPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(deliveryPrice)
        }
        if (orderAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(orderAmount)
        }
        if (totalAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(totalAmount)
        }
        if (vatAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(vatAmount)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CreateOrderPricesResponseDto> {
        override fun createFromParcel(parcel: Parcel): CreateOrderPricesResponseDto {
            // Named arguments are evaluated in the order written, so each flag and double is read
            // in the same sequence writeToParcel wrote them. Reordering these lines would misread
            // the values.
            return CreateOrderPricesResponseDto(
                deliveryPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                orderAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                totalAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                vatAmount = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<CreateOrderPricesResponseDto?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds an invoice's amounts before discount as parsed by Gson, with every field nullable.
 * toInvoiceBeforeDiscount builds the domain InvoiceBeforeDiscount only when the four core amounts
 * are present; the tip and prime savings are optional. writeToParcel and CREATOR carry all six
 * values through a Parcel in one fixed order, each behind a presence flag.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount

data class InvoiceBeforeDiscountDto(
    @SerializedName("delivery") val delivery: Double? = null,
    @SerializedName("subTotal") val subTotal: Double? = null,
    @SerializedName("total") val total: Double? = null,
    @SerializedName("vatCost") val vatCost: Double? = null,
    @SerializedName("tipValue") val tipValue: Double? = null,
    @SerializedName("savedAmountWhenUsingPrime") val savedAmountWhenUsingPrime: Double? = null
) : Parcelable {
    /**
     * delivery, subTotal, total and vatCost are required, and a null in any of them gives a null
     * result. tipValue falls back to 0.0, but savedAmountWhenUsingPrime is passed on as it is. So
     * when both are null, the result has tip 0.0 and null savings.
     */
    fun toInvoiceBeforeDiscount(): InvoiceBeforeDiscount? {
        if (total == null || vatCost == null || delivery == null || subTotal == null)
            return null
        return InvoiceBeforeDiscount(
            delivery,
            subTotal,
            total,
            vatCost,
            tipValue ?: 0.0,
            savedAmountWhenUsingPrime
        )
    }

    /**
     * Each field is written as int 0 for null, or int 1 followed by the double. The six fields
     * therefore take between six lone ints and six int-double pairs, in the order delivery,
     * subTotal, total, vatCost, tipValue, savedAmountWhenUsingPrime.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (delivery == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(delivery)
        }
        if (subTotal == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(subTotal)
        }
        if (total == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(total)
        }
        if (vatCost == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(vatCost)
        }
        if (tipValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(tipValue)
        }
        if (savedAmountWhenUsingPrime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(savedAmountWhenUsingPrime)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoiceBeforeDiscountDto> {
        override fun createFromParcel(parcel: Parcel): InvoiceBeforeDiscountDto {
            // Reads must follow the write order exactly. Swapping two lines here would, for
            // example, put the tip amount into vatCost without raising any error.
            return InvoiceBeforeDiscountDto(
                delivery = if (parcel.readInt() == 0) null else parcel.readDouble(),
                subTotal = if (parcel.readInt() == 0) null else parcel.readDouble(),
                total = if (parcel.readInt() == 0) null else parcel.readDouble(),
                vatCost = if (parcel.readInt() == 0) null else parcel.readDouble(),
                tipValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                savedAmountWhenUsingPrime = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<InvoiceBeforeDiscountDto?> {
            return arrayOfNulls(size)
        }
    }
}

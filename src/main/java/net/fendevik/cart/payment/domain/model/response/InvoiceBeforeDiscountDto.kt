/*
 * Takes invoice amounts from JSON by their Gson field names, maps them to the
 * InvoiceBeforeDiscount domain model, and can be sent through a Parcel. The four amounts default
 * to 0.0 and the tip defaults to null. writeToParcel and createFromParcel must keep the same field
 * order and the same null flag for the tip.
 */
package net.fendevik.cart.payment.domain.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount

data class InvoiceBeforeDiscountDto(
    @SerializedName("delivery")
    val delivery: Double = 0.0,
    @SerializedName("subTotal")
    val subTotal: Double = 0.0,
    @SerializedName("total")
    val total: Double = 0.0,
    @SerializedName("vatCost")
    val vatCost: Double = 0.0,
    @SerializedName("tipValue")
    private val tipValue: Double? = null
) : Parcelable {
    /**
     * The arguments are passed by position in this order: delivery, subTotal, total, vatCost, then
     * the nullable tip.
     */
    fun toInvoiceBeforeDiscount(): InvoiceBeforeDiscount {
        return InvoiceBeforeDiscount(
            delivery,
            subTotal,
            total,
            vatCost,
            tipValue
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(delivery)
        out.writeDouble(subTotal)
        out.writeDouble(total)
        out.writeDouble(vatCost)
        // A leading int flags the nullable tip: 0 means null and no double follows, and 1 means a
        // double follows, so a tip of 2.5 writes 1 then 2.5.
        if (this.tipValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.tipValue)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<InvoiceBeforeDiscountDto> {
        override fun createFromParcel(parcel: Parcel): InvoiceBeforeDiscountDto {
            return InvoiceBeforeDiscountDto(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<InvoiceBeforeDiscountDto?> {
            return arrayOfNulls(size)
        }
    }
}

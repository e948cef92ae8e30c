/*
 * Holds invoice amounts before discount and moves them through a Parcel. The four required amounts
 * are written as plain doubles, and each of the two optional amounts is written as an int presence
 * flag followed by the double only when it is non-null.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

data class InvoiceBeforeDiscount(
    val delivery: Double,
    val subTotal: Double,
    val total: Double,
    val vatCost: Double,
    val tipValue : Double?,
    val savedAmountWhenUsingPrime: Double?,
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(delivery)
        dest.writeDouble(subTotal)
        dest.writeDouble(total)
        dest.writeDouble(vatCost)
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        if (tipValue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(tipValue)
        }
        // For example, a null tip and a saved amount of 5.0 are written as 0, then 1 and 5.0.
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

    companion object CREATOR : Parcelable.Creator<InvoiceBeforeDiscount> {
        override fun createFromParcel(parcel: Parcel): InvoiceBeforeDiscount {
            return InvoiceBeforeDiscount(
                delivery = parcel.readDouble(),
                subTotal = parcel.readDouble(),
                total = parcel.readDouble(),
                vatCost = parcel.readDouble(),
                tipValue = if (parcel.readInt() == 0) null else parcel.readDouble(),
                savedAmountWhenUsingPrime = if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<InvoiceBeforeDiscount?> {
            return arrayOfNulls(size)
        }
    }

}

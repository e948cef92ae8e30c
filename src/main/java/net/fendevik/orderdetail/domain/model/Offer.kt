/*
 * Makes an offer's pricing figures and optional loyalty data travel through an Android Parcel.
 * Each nullable field is written as a 0/1 flag and is followed by its value only when present.
 * createFromParcel reads in the same order and checks each flag before reading the value.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable
import net.fendevik.cart.payment.domain.model.Loyalty

data class Offer(
    val delivery: Double?,
    val prime: Boolean,
    val offerId: Long?,
    val subTotal: Double,
    val total: Double,
    val vatCost: Double,
    val loyalty: Loyalty?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (delivery == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeDouble(delivery) }
        // Booleans go as ints: true becomes 1, and the reader treats any nonzero value as true.
        parcel.writeInt(if (prime) 1 else 0)
        if (offerId == null) parcel.writeInt(0) else { parcel.writeInt(1); parcel.writeLong(offerId) }
        parcel.writeDouble(subTotal)
        parcel.writeDouble(total)
        parcel.writeDouble(vatCost)
        if (loyalty == null) parcel.writeInt(0) else { parcel.writeInt(1); loyalty.writeToParcel(parcel, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Offer> {
            override fun createFromParcel(parcel: Parcel): Offer = Offer(
                delivery = parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                prime = parcel.readInt() != 0,
                offerId = parcel.readInt().let { if (it == 0) null else parcel.readLong() },
                subTotal = parcel.readDouble(),
                total = parcel.readDouble(),
                vatCost = parcel.readDouble(),
                loyalty = if (parcel.readInt() == 0) null else Loyalty.CREATOR.createFromParcel(parcel)
            )
            override fun newArray(size: Int): Array<Offer?> = arrayOfNulls(size)
        }
    }
}

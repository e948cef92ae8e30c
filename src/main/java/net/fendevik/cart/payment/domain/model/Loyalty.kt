/*
 * Holds a loyalty offer's message, amount, id, validity and name, and implements Parcelable so it
 * can be written to and rebuilt from a Parcel.
 */
package net.fendevik.cart.payment.domain.model

import android.os.Parcel
import android.os.Parcelable

data class Loyalty(
    val message: String,
    val offerAmount: Double,
    val offerId: Long,
    val isValid: Boolean,
    val loyaltyOfferName: String
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<Loyalty> {
        override fun createFromParcel(parcel: Parcel): Loyalty {
            // Reads fields in the order writeToParcel writes them, and any nonzero int becomes
            // true.
            return Loyalty(
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<Loyalty?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeDouble(offerAmount)
        parcel.writeLong(offerId)
        // Parcel has no Boolean write here, so true is stored as 1 and false as 0.
        parcel.writeInt(if(isValid) 1 else 0)
        parcel.writeString(loyaltyOfferName)
    }
}

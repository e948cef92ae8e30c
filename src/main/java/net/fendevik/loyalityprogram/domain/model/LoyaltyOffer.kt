/*
 * Holds one loyalty offer and flattens it into an Android Parcel field by field. createFromParcel
 * must read the fields in exactly the order writeToParcel wrote them, or every later value is
 * misread.
 */
package net.fendevik.loyalityprogram.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyOffer(
    val title: String,
    val description: String,
    val imageUrl: String,
    val isApplicable: Boolean,
    val offerId: Long?,
    val cost: Int,
)  :Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
        // Booleans are written as ints, 1 for true and 0 for false, and reading treats any nonzero
        // value as true.
        parcel.writeInt(if (isApplicable) 1 else 0)
        // A nullable Long needs a presence flag: null writes only 0, otherwise 1 and then the
        // value, so the reader knows whether a long follows.
        if (offerId == null ) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            parcel.writeLong(offerId)
        }
        parcel.writeInt(cost)
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyOffer> {
        override fun createFromParcel(parcel: Parcel): LoyaltyOffer {
            return LoyaltyOffer(
                title = parcel.readString()!!,
                description = parcel.readString()!!,
                imageUrl = parcel.readString()!!,
                isApplicable = parcel.readInt() != 0,
                offerId = if (parcel.readInt() == 0) null else parcel.readLong(),
                cost = parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<LoyaltyOffer?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Pairs the user's point balance with a list of offers and parcels both: the points, then the list
 * length, then each offer written inline by its own writeToParcel. Reading follows the same order
 * and uses the length to know how many offers to rebuild.
 */
package net.fendevik.loyalityprogram.domain.model

import android.os.Parcel
import android.os.Parcelable

data class LoyaltyOffers(
    val userPoints: Int,
    val loyaltyOffers: List<LoyaltyOffer>
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(userPoints)
        parcel.writeInt(loyaltyOffers.size) // Writing the size of the list first
        loyaltyOffers.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    companion object CREATOR : Parcelable.Creator<LoyaltyOffers> {
        override fun createFromParcel(parcel: Parcel): LoyaltyOffers {
            val userPoints = parcel.readInt()
            val size = parcel.readInt() // Reading the size of the list
            // With size 0 the loop never runs and the list stays empty; the size only presizes the
            // capacity.
            val loyaltyOffers = ArrayList<LoyaltyOffer>(size)
            for (i in 0 until size) {
                loyaltyOffers.add(LoyaltyOffer.createFromParcel(parcel))
            }
            return LoyaltyOffers(userPoints, loyaltyOffers)
        }

        override fun newArray(size: Int): Array<LoyaltyOffers?> {
            return arrayOfNulls(size)
        }
    }
}

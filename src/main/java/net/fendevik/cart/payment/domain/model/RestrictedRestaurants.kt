/*
 * Holds a restaurant's id, name and logo URL, made Parcelable by hand so the object can travel in
 * Android Bundles or Intents.
 */
package net.fendevik.cart.payment.domain.model

import android.os.Parcel
import android.os.Parcelable

data class RestrictedRestaurants(
    val id: String,
    val name: String,
    val logoUrl: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logoUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RestrictedRestaurants> {
        /**
         * Reads the three strings in the order `writeToParcel` wrote them. A null in any slot
         * throws at its `!!`.
         */
        override fun createFromParcel(parcel: Parcel): RestrictedRestaurants {
            return RestrictedRestaurants(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<RestrictedRestaurants?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Describes a restaurant-specific balance with its amount, expiry and remaining days, made
 * Parcelable by hand for passing between Android components.
 */
package net.fendevik.cart.payment.domain.model

import android.os.Parcel
import android.os.Parcelable

data class RestaurantBalance(
    val id: String,
    val name: String,
    val logoUrl: String,
    val amount: Double,
    val expiryDate: String,
    val remainingDays: Long
) : Parcelable {

    /**
     * The field order here must match `createFromParcel`, since a Parcel holds values by position
     * only.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(logoUrl)
        dest.writeDouble(amount)
        dest.writeString(expiryDate)
        dest.writeLong(remainingDays)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<RestaurantBalance> {
        /**
         * Every string uses `!!`, so a null written into any of the four string slots makes this
         * throw NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): RestaurantBalance = RestaurantBalance(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readString()!!,
            parcel.readLong()
        )
        override fun newArray(size: Int): Array<RestaurantBalance?> = arrayOfNulls(size)
    }

}

/*
 * Carries one option value, with both names, its added price and calories, across Android
 * components as a Parcel. writeToParcel and createFromParcel must keep the same field order and
 * types, or later values shift.
 */
package net.fendevik.cart.v2.presentation.dummydata

import android.os.Parcel
import android.os.Parcelable

data class VariantMenuOptionValue(
    var id: String? = null,
    var menuOptionId: String? = null,
    var nameAr: String? = null,
    var nameEn: String? = null,
    var addedPrice: Float = 0f,
    var calories: Float = 0f
) : Parcelable {

    /**
     * Writes four strings, then addedPrice, then calories; swapping the two floats would swap them
     * silently, since both are read with the same type.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(menuOptionId)
        parcel.writeString(nameAr)
        parcel.writeString(nameEn)
        parcel.writeFloat(addedPrice)
        parcel.writeFloat(calories)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VariantMenuOptionValue> {
        /**
         * Reads back in write order; null strings come back as null.
         */
        override fun createFromParcel(parcel: Parcel): VariantMenuOptionValue {
            return VariantMenuOptionValue(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readFloat()
            )
        }

        override fun newArray(size: Int): Array<VariantMenuOptionValue?> {
            return arrayOfNulls(size)
        }
    }
}

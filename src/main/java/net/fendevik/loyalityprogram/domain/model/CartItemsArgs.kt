/*
 * Carries a list of cart item strings across an Android Parcel as a single string list and
 * restores it in the same form.
 */
package net.fendevik.loyalityprogram.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CartItemsArgs(val cartItems: List<String>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cartItems)
    }

    companion object CREATOR : Parcelable.Creator<CartItemsArgs> {
        override fun createFromParcel(parcel: Parcel): CartItemsArgs {
            // The !! throws if the parcel holds a null list instead of one written by
            // writeToParcel.
            return CartItemsArgs(parcel.createStringArrayList()!!)
        }

        override fun newArray(size: Int): Array<CartItemsArgs?> {
            return arrayOfNulls(size)
        }
    }
}

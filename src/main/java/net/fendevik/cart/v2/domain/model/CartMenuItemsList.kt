/*
 * Wraps a merged cart and an item count so the pair can go through Gson and travel between Android
 * components as a Parcelable. orderCount is worked out from the quantities in the merged cart's
 * three item lists. itemsCount is stored as given and is not derived from those lists. Parceling
 * writes the merged cart first and the count second, and CREATOR reads them back in that same
 * order.
 */
package net.fendevik.cart.v2.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems

data class CartMenuItemsList(
    @SerializedName("cartMenuItems")
    val cartMenuItems: MergedCartMenuItems,
    @SerializedName("itemsCount")
    val itemsCount: Int
) : Parcelable {

    /**
     * Recomputed on every access. For example, regular quantities 2 and 1, one combo of 3 and a
     * UMC itemQuantity of 1 give 7. Empty lists add 0.
     */
    val orderCount: Int
        get() {
            val cartItems = cartMenuItems.cartMenuItems.map { it.quantity }.sum()
            val cartComboItems = cartMenuItems.cartComboItems.map { it.quantity }.sum()
            val cartUmcMenuItems = cartMenuItems.cartUmcMenuItems.map { it.itemQuantity }.sum()
            return cartItems + cartComboItems + cartUmcMenuItems
        }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // createFromParcel reads the merged cart before the Int, so these two writes must stay in
        // this order.
        cartMenuItems.writeToParcel(dest, flags)
        dest.writeInt(itemsCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CartMenuItemsList> {
            override fun createFromParcel(parcel: Parcel): CartMenuItemsList {
                return CartMenuItemsList(
                    MergedCartMenuItems.CREATOR.createFromParcel(parcel),
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<CartMenuItemsList?> {
                return arrayOfNulls(size)
            }
        }
    }
}

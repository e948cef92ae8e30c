/*
 * Holds one cart line's quantity, prices, currency, nested item details and status, and copies it
 * through an Android Parcel by hand. writeToParcel writes the fields in a fixed order and puts an
 * int flag (0 absent, 1 present) before each nullable price and before the nested details.
 * CartUmcMenuItemsCreator reads them back in exactly that order, so any change to one side must be
 * mirrored in the other.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

data class CartUmcMenuItems(
    var itemQuantity: Int = 1,
    val itemPrice: Double? = null,
    var totalPrice: Double? = null,
    var originalPrice: Double? = null,
    val currency: String? = null,
    val menuItemDetails: MenuItemDetailsV2? = null,
    var status: String? = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is quantity, three flagged prices, currency, flagged details, status; for
     * example itemPrice null and totalPrice 4.5 write 0, then 1 followed by 4.5.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(itemQuantity)

        if (itemPrice == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(itemPrice)
        }

        if (totalPrice == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(totalPrice!!)
        }

        if (originalPrice == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(originalPrice!!)
        }

        dest.writeString(currency)
        if (menuItemDetails == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            // The details are written inline with no length prefix, so reading depends on
            // MenuItemDetailsV2.CREATOR consuming exactly what this call wrote.
            menuItemDetails.writeToParcel(dest, flags)
        }

        dest.writeString(status)
    }

    class CartUmcMenuItemsCreator : Parcelable.Creator<CartUmcMenuItems> {
        override fun createFromParcel(parcel: Parcel): CartUmcMenuItems {
            // Kotlin evaluates these named arguments in the order written, which keeps each
            // readInt flag paired with the value that follows it.
            return CartUmcMenuItems(
                itemQuantity = parcel.readInt(),
                itemPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                totalPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                originalPrice = if (parcel.readInt() == 0) null else parcel.readDouble(),
                currency = parcel.readString(),
                menuItemDetails = if (parcel.readInt() != 0) MenuItemDetailsV2.CREATOR.createFromParcel(
                    parcel
                ) else null,
                status = parcel.readString()
            )

        }

        override fun newArray(size: Int): Array<CartUmcMenuItems?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartUmcMenuItems> = CartUmcMenuItemsCreator()
    }
}

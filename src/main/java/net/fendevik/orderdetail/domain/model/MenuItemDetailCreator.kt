/*
 * Rebuilds a MenuItemDetail from a Parcel by reading each value in exactly the order
 * MenuItemDetail.writeToParcel writes it. It also allocates arrays of that type when the platform
 * asks for them.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

class MenuItemDetailCreator :
        Parcelable.Creator<MenuItemDetail> {
    /**
     * For each nullable id, a flag of 0 yields null and no long is read; any other flag means a
     * long follows. Each string is asserted with !!, so a null string in the parcel throws
     * NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel) =
            MenuItemDetail(
                menuItemId = parcel.readString()!!,
                orderLineItemId = if (parcel.readInt() == 0) null else parcel.readLong(),
                orderLineItemMivId = if (parcel.readInt() == 0) null else parcel.readLong(),
                choicesAr = parcel.readString()!!,
                choices = parcel.readString()!!,
                menuOption = parcel.readString()!!,
                menuOptionAr = parcel.readString()!!,
                packageName = parcel.readString()!!,
                sizeDesc = parcel.readString()!!,
                menuItemName = parcel.readString()!!,
                image = parcel.readString()!!,
                quantity = parcel.readInt(),
                amount = parcel.readDouble(),
                menuItemVariantTypeDesc = parcel.readString()!!,
                missingItemComment = parcel.readString()!!,
                missingItemQuantity = parcel.readInt(),
                missingItemPrice = parcel.readDouble(),
                missingItemPriceWithCurrency = parcel.readString()!!,
            )

    /**
     * Returns an array of the requested size with every slot null, to be filled by the caller.
     */
    override fun newArray(size: Int): Array<MenuItemDetail?> {
        return arrayOfNulls(size)
    }
}

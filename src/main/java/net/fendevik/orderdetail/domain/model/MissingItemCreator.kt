/*
 * Reads a MissingItem back from a Parcel, in the order MissingItem.writeToParcel writes it.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

class MissingItemCreator : Parcelable.Creator<MissingItem> {
    /**
     * createStringArrayList reads the lists written by writeStringList. Because of the !!
     * assertions, a null string or list here throws NullPointerException.
     */
    override fun createFromParcel(parcel: Parcel) =
        MissingItem(
            missingItemName = parcel.readString()!!,
            missingQuantity = parcel.readInt(),
            orderLineItemMivId = parcel.readLong(),
            comments = parcel.readString()!!,
            missingItemPrice = parcel.readDouble(),
            sizeDesc = parcel.readString()!!,
            menuOptionList = parcel.createStringArrayList()!!,
            choiceList = parcel.createStringArrayList()!!
        )

    override fun newArray(size: Int): Array<MissingItem?> {
        return arrayOfNulls(size)
    }
}

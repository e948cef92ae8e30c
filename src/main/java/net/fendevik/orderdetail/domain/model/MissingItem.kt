/*
 * Describes a reported missing item with its quantity, price, size, option list and choice list.
 * It writes itself into a Parcel that MissingItemCreator reads back.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MissingItem(
    val missingItemName: String,
    val missingQuantity: Int,
    val orderLineItemMivId: Long,
    val comments: String,
    val missingItemPrice: Double,
    val sizeDesc: String,
    val menuOptionList: List<String>,
    val choiceList: List<String>
) : Parcelable {
    override fun describeContents() = 0

    /**
     * The id is non-null and is written without a presence flag. The two lists go last, through
     * writeStringList, after all the scalar fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(missingItemName)
        writeInt(missingQuantity)
        writeLong(orderLineItemMivId)
        writeString(comments)
        writeDouble(missingItemPrice)
        writeString(sizeDesc)
        writeStringList(menuOptionList)
        writeStringList(choiceList)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MissingItem> = MissingItemCreator()
    }
}

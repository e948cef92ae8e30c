/*
 * Holds one combo line of an order and moves it through an Android Parcel. writeToParcel writes
 * the fields in a fixed order, and CREATOR.createFromParcel reads them back in that same order, so
 * any change to one must be mirrored in the other.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ComboItem(
    var orderLineItemId: String,
    val comboId: String,
    val comboName: String,
    val quantity: Int,
    val price: Double,
    val comboItems: List<MenuItemDetail>,
    val comment : String,
    var missingItemCount : Int,
    var missingComment : String,
    val image : String,
    var missingItemPrice : Double = 0.0
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(orderLineItemId)
        dest.writeString(comboId)
        dest.writeString(comboName)
        dest.writeInt(quantity)
        dest.writeDouble(price)
        // The list size is written first so createFromParcel knows how many MenuItemDetail blocks
        // follow; three items give a 3 and then three item blocks.
        dest.writeInt(comboItems.size)
        for (item in comboItems) {
            item.writeToParcel(dest, flags)
        }

        dest.writeString(comment)
        dest.writeInt(missingItemCount)
        dest.writeString(missingComment)
        dest.writeString(image)
        dest.writeDouble(missingItemPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ComboItem> {
        override fun createFromParcel(parcel: Parcel): ComboItem {
            // The !! assumes a non-null string at this position, which holds for parcels written
            // by writeToParcel because every String property is non-null.
            val orderLineItemId = parcel.readString()!!
            val comboId = parcel.readString()!!
            val comboName = parcel.readString()!!
            val quantity = parcel.readInt()
            val price = parcel.readDouble()
            val comboItemsSize = parcel.readInt()
            val comboItems = ArrayList<MenuItemDetail>(comboItemsSize)
            for (i in 0 until comboItemsSize) {
                comboItems.add(MenuItemDetail.CREATOR.createFromParcel(parcel))
            }
            val comment = parcel.readString()!!
            val missingItemCount = parcel.readInt()
            val missingComment = parcel.readString()!!
            val image = parcel.readString()!!
            // missingItemPrice is read last to match its last write, and it is passed explicitly,
            // so the constructor default of 0.0 never applies here.
            val missingItemPrice = parcel.readDouble()
            return ComboItem(orderLineItemId, comboId, comboName, quantity, price, comboItems, comment, missingItemCount, missingComment,image, missingItemPrice)
        }

        override fun newArray(size: Int): Array<ComboItem?> {
            return arrayOfNulls(size)
        }
    }
}

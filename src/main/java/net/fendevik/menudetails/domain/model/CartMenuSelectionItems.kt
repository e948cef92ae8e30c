/*
 * Describes one cart line: a menu item with its variant, chosen modifier lists, quantity, prices
 * and status, made Parcelable by hand. writeToParcel writes the strings first. Each modifier list
 * follows as a count and then every MenuItemModifier's own parcel form, and the ints and flagged
 * nullable doubles come last. createFromParcel reads them in exactly that order, so adding or
 * reordering a field needs the same change in both methods.
 */
package net.fendevik.menudetails.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CartMenuSelectionItems(
    val itemId: String,
    val itemName: String,
    val image: String,
    val variantName: String,
    val variantId: String,
    val itemChoicesList: List<MenuItemModifier>,
    val itemOptionsList: List<MenuItemModifier>,
    var restaurantId: Int,
    var quantity: Int = 1,
    val itemPrice: Double? = null,
    var originalPrice: Double? = null,
    var currency: String? = null,
    var status: String? = ""
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            writeString(itemId)
            writeString(itemName)
            writeString(image)
            writeString(variantName)
            writeString(variantId)
            // The count is written before the entries so the reader knows how many modifiers to
            // decode before the options list begins.
            writeInt(itemChoicesList.size)
            itemChoicesList.forEach { it.writeToParcel(this, flags) }
            writeInt(itemOptionsList.size)
            itemOptionsList.forEach { it.writeToParcel(this, flags) }
            writeInt(restaurantId)
            writeInt(quantity)
            // writeDouble cannot carry null, so a flag comes first: null writes only 0, while 4.5
            // writes 1 and then 4.5.
            if (itemPrice == null) writeInt(0) else {
                writeInt(1)
                writeDouble(itemPrice)
            }
            if (originalPrice == null) writeInt(0) else {
                writeInt(1)
                writeDouble(originalPrice!!)
            }
            // writeString accepts null, so currency and status need no presence flag.
            writeString(currency)
            writeString(status)
        }
    }

    companion object CREATOR : Parcelable.Creator<CartMenuSelectionItems> {
        override fun createFromParcel(parcel: Parcel): CartMenuSelectionItems {
            // The five leading !! reads hold because those non-null properties are always written
            // as strings.
            return CartMenuSelectionItems(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<MenuItemModifier>(size).apply {
                        repeat(size) { add(MenuItemModifier.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt().let { size ->
                    ArrayList<MenuItemModifier>(size).apply {
                        repeat(size) { add(MenuItemModifier.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readInt(),
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CartMenuSelectionItems?> = arrayOfNulls(size)
    }
}

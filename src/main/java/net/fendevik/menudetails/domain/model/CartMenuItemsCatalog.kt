/*
 * Holds a cart's total price, currency, selected items, comment and restaurant id, and writes them
 * to an Android Parcel and reads them back. writeToParcel and createFromParcel must handle the
 * fields in the same order. Each nullable number is preceded by a 0/1 presence flag. The item list
 * is preceded by its count, and each item uses CartMenuSelectionItems' own parcel code.
 */
package net.fendevik.menudetails.domain.model

import android.os.Parcel
import android.os.Parcelable

data class CartMenuItemsCatalog(
    var totalPrice: Double? = null,
    val currency: String? = null,
    val selectedCartMenuList: List<CartMenuSelectionItems> = ArrayList(),
    var userCartComment: String = "",
    var restaurantId: Int? = null
) : Parcelable {

    /**
     * Sums quantities rather than counting entries, so two selections with quantities 2 and 3 give
     * 5.
     */
    fun getOrderCount(): Int = selectedCartMenuList.sumOf { it.quantity }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            if (totalPrice == null) writeInt(0) else {
                writeInt(1)
                writeDouble(totalPrice!!)
            }
            writeString(currency)
            writeInt(selectedCartMenuList.size)
            selectedCartMenuList.forEach { it.writeToParcel(this, flags) }
            writeString(userCartComment)
            if (restaurantId == null) writeInt(0) else {
                writeInt(1)
                writeInt(restaurantId!!)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CartMenuItemsCatalog> {
        override fun createFromParcel(parcel: Parcel): CartMenuItemsCatalog {
            // The constructor arguments are read in the order they were written. The !! on the
            // comment holds because writeToParcel always writes the non-null userCartComment.
            return CartMenuItemsCatalog(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readString(),
                parcel.readInt().let { size ->
                    ArrayList<CartMenuSelectionItems>(size).apply {
                        repeat(size) { add(CartMenuSelectionItems.CREATOR.createFromParcel(parcel)) }
                    }
                },
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CartMenuItemsCatalog?> = arrayOfNulls(size)
    }
}

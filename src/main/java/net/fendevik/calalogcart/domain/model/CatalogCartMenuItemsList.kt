/*
 * Models one cart entry, a menu item with its count, which Gson reads and writes under the names
 * cartMenuItems and itemsCount and which Android passes through Parcels. Equality and the hash
 * both use the two fields, and the add-to-cart block's list comparison depends on that equality.
 * The parcel holds the menu item first and then the count, and the creator reads them back in that
 * order.
 */
package net.fendevik.calalogcart.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

class CatalogCartMenuItemsList (
    @SerializedName("cartMenuItems")
    val cartMenuItems: CartMenuItemsCatalog,

    @SerializedName("itemsCount")
    private val itemsCount: Int
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CatalogCartMenuItemsList) return false

        if (cartMenuItems != other.cartMenuItems) return false
        if (itemsCount != other.itemsCount) return false

        return true
    }

    override fun hashCode(): Int {
        var result = cartMenuItems.hashCode()
        // For a menu-item hash of 2 and a count of 3, the result is 31 × 2 + 3 = 65.
        result = 31 * result + itemsCount
        return result
    }

    override fun toString(): String {
        return "CatalogCartMenuItemsList(cartMenuItems=" + cartMenuItems + ", itemsCount=" + itemsCount + ")"
    }

    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        cartMenuItems.writeToParcel(out, flags)
        out.writeInt(itemsCount)
    }

    class CatalogCartMenuItemsCreator: Parcelable.Creator<CatalogCartMenuItemsList> {
        override fun createFromParcel(parcel: Parcel): CatalogCartMenuItemsList {
            return CatalogCartMenuItemsList(
                CartMenuItemsCatalog.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CatalogCartMenuItemsList?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogCartMenuItemsList> = CatalogCartMenuItemsCreator()
    }
}

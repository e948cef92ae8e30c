/*
 * Bundles a cart catalog with an item count so Gson can map the pair under the keys cartMenuItems
 * and itemsCount, and Android components can pass it as a Parcelable. The parcel layout is the
 * catalog's own fields followed by one int: writeToParcel writes them in that order and the
 * creator reads them back the same way.
 */
package net.fendevik.catalogcart.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog

data class CatalogCartMenuItemsList(
    @SerializedName("cartMenuItems")
    val cartMenuItems: CartMenuItemsCatalog,
    @SerializedName("itemsCount")
    val itemsCount: Int
) : Parcelable {
    private class CatalogCartMenuItemsCreator : Parcelable.Creator<CatalogCartMenuItemsList> {
        override fun createFromParcel(parcel: Parcel): CatalogCartMenuItemsList {
            // Must read the catalog before the int, matching writeToParcel, or the fields would be
            // read from the wrong parcel positions.
            return CatalogCartMenuItemsList(
                CartMenuItemsCatalog.CREATOR.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CatalogCartMenuItemsList?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        cartMenuItems.writeToParcel(parcel, flags)
        parcel.writeInt(itemsCount)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogCartMenuItemsList> = CatalogCartMenuItemsCreator()
    }
}

/*
 * Bundles a cart's regular, combo and UMC item lists with a user comment and an optional
 * restaurant id, so the whole cart can travel in a Parcel. MergedCartMenuItemsParcelCreator,
 * exposed as CREATOR, reads it back.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable
import net.fendevik.comboaddtocart.domain.model.CartComboItems

data class MergedCartMenuItems(
    val cartMenuItems: List<CartMenuItems> = arrayListOf(),
    val cartComboItems: List<CartComboItems> = arrayListOf(),
    var userCartComment: String = "",
    val cartUmcMenuItems: List<CartUmcMenuItems> = arrayListOf(),
    var restaurantId: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = MergedCartMenuItemsParcelCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each list is written as its size followed by every element, so an empty list costs a single
     * int. The order (two lists, comment, third list, restaurant flag and value) must match the
     * creator's reads.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(cartMenuItems.size)
        cartMenuItems.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(cartComboItems.size)
        cartComboItems.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeString(userCartComment)
        dest.writeInt(cartUmcMenuItems.size)
        cartUmcMenuItems.forEach {
            it.writeToParcel(dest, flags)
        }
        if (restaurantId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(restaurantId!!)
        }
    }

}

/*
 * Reads a MergedCartMenuItems back in the order its writeToParcel used.
 */
package net.fendevik.addtocart.domain.entities

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import net.fendevik.comboaddtocart.domain.model.CartComboItems

class MergedCartMenuItemsParcelCreator : Parcelable.Creator<MergedCartMenuItems> {
    override fun createFromParcel(parcel: Parcel): MergedCartMenuItems {

        // Arguments are evaluated left to right, so each size read is followed by exactly that
        // many element reads before the next field starts. A size of 0 leaves that list empty.
        return MergedCartMenuItems(
            mutableListOf<CartMenuItems>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(CartMenuItems.CREATOR.createFromParcel(parcel))
                }
            },
            mutableListOf<CartComboItems>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    // parcelableCreator looks up the CartComboItems creator through its reified
                    // type instead of naming a CREATOR field.
                    add(parcelableCreator<CartComboItems>().createFromParcel(parcel))
                }
            },
            parcel.readString()!!,
            mutableListOf<CartUmcMenuItems>().apply {
                val size = parcel.readInt()
                for (i in 0 until size) {
                    add(CartUmcMenuItems.CREATOR.createFromParcel(parcel))
                }
            },
            if (parcel.readInt() == 0) null else parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<MergedCartMenuItems?> {
        return arrayOfNulls(size)
    }
}

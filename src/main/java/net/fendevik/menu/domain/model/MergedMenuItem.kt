/*
 * Holds one flattened menu entry with Arabic and English category names and a combo flag, made
 * Parcelable for Android. writeToParcel and the Parcel constructor must list the fields in the
 * same order and with the same types.
 */
package net.fendevik.menu.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MergedMenuItem(
    var categoryId: String,
    var itemId: String,
    var categoryNameAr: String,
    var categoryNameEn: String,
    var price: Double,
    var currency: String,
    var image: String? = null,
    var hasImage: String? = null,
    var itemName: String,
    val isCombo: Boolean = false,
    val imageUrl: String,
    val description: String? = ""
) : Parcelable {
    /**
     * The !! reads throw if a required field comes back null, while image, hasImage and
     * description stay nullable.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString()!!,
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(itemId)
        parcel.writeString(categoryNameAr)
        parcel.writeString(categoryNameEn)
        parcel.writeDouble(price)
        parcel.writeString(currency)
        parcel.writeString(image)
        parcel.writeString(hasImage)
        parcel.writeString(itemName)
        // isCombo is written as 1 or 0, and the constructor reads any nonzero int as true.
        parcel.writeInt(if (isCombo)1 else 0)
        parcel.writeString(imageUrl)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds this companion by the name CREATOR; newArray returns nulls for the framework
     * to fill.
     */
    companion object CREATOR : Parcelable.Creator<MergedMenuItem> {
        override fun createFromParcel(parcel: Parcel): MergedMenuItem {
            return MergedMenuItem(parcel)
        }

        override fun newArray(size: Int): Array<MergedMenuItem?> {
            return arrayOfNulls(size)
        }
    }
}

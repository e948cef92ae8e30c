/*
 * Holds one raw menu item as Gson maps it from JSON, with every field nullable and mutable, and
 * copies it through an Android Parcel. writeToParcel and MenuItemV2Creator.createFromParcel must
 * visit the fields in the same order with the same encoding, because a Parcel carries no field
 * names. MenuResponseDto depends on this when it parcels its item list one element at a time.
 */
package net.fendevik.menu.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MenuItemV2(
    @SerializedName("image") var image: String? = null,
    @SerializedName("markId") var markId: Int? = null,
    @SerializedName("index") var index: Int? = null,
    @SerializedName("hasImage") var hasImage: String? = null,
    @SerializedName("prize") var prize: Double? = null,
    @SerializedName("categoryName") var categoryName: String? = null,
    @SerializedName("categoryIndex") var categoryIndex: String? = null,
    @SerializedName("itemId") var itemId: String? = null,
    @SerializedName("itemName") var itemName: String? = null,
    @SerializedName("size") var size: String? = null,
    @SerializedName("markName") var markName: String? = null,
    @SerializedName("currency") var currency: String? = null,
    @SerializedName("categoryId") var categoryId: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemV2> = MenuItemV2Creator()
    }

    class MenuItemV2Creator : Parcelable.Creator<MenuItemV2> {
        /**
         * Each nullable number is read as a flag, and the value is read only when the flag is
         * non-zero. A skipped value was never written, so reading it anyway would shift every
         * later field.
         */
        override fun createFromParcel(parcel: Parcel): MenuItemV2 {
            return MenuItemV2(
                image = parcel.readString(),
                markId = if (parcel.readInt() == 0) null else parcel.readInt(),
                index = if (parcel.readInt() == 0) null else parcel.readInt(),
                hasImage = parcel.readString(),
                prize = if (parcel.readInt() == 0) null else parcel.readDouble(),
                categoryName = parcel.readString(),
                categoryIndex = parcel.readString(),
                itemId = parcel.readString(),
                itemName = parcel.readString(),
                size = parcel.readString(),
                markName = parcel.readString(),
                currency = parcel.readString(),
                categoryId = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MenuItemV2?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Nullable numbers are preceded by a 0/1 flag telling whether a value follows.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(image)
        // The !! is needed because markId is a var, so the compiler will not smart-cast it after
        // the null check.
        if (markId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(markId!!)
        }
        if (index == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(index!!)
        }
        dest.writeString(hasImage)
        // For prize the flag is an Int but the value is a Double. A present price adds 4 + 8 bytes
        // after hasImage, and an absent one adds just 4.
        if (prize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(prize!!)
        }
        // The remaining strings go in declaration order to match the reader. writeString handles
        // null by itself, so they need no flag.
        dest.writeString(categoryName)
        dest.writeString(categoryIndex)
        dest.writeString(itemId)
        dest.writeString(itemName)
        dest.writeString(size)
        dest.writeString(markName)
        dest.writeString(currency)
        dest.writeString(categoryId)
    }
}

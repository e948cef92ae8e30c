/*
 * Describes a modifier group with its option limits and its options, and copies it to and from an
 * Android Parcel. writeToParcel and the nested creator must use the same field order: scalar
 * values, booleans as ints, an option count, each option in turn, then variantId and sizeId. Each
 * option uses ModifierOption's own parcel format, so changing that format changes this layout too.
 */
package net.fendevik.menudetails.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MenuItemModifier(
    val id: String,
    val name: String,
    val minimumOptions: Int,
    val maximumOptions: Int,
    val maxQuantity: Int,
    val isRequired: Boolean,
    val isMulti: Boolean,
    var modifierOptions: ArrayList<ModifierOption>,
    var variantId: String = "",
    var sizeId: String = "",
) : Parcelable {
    class MenuItemModifierCreator : Parcelable.Creator<MenuItemModifier> {
        /**
         * Every readString result is asserted non-null, so a parcel with a null string at one of
         * these positions throws here.
         */
        override fun createFromParcel(parcel: Parcel) = MenuItemModifier(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            minimumOptions = parcel.readInt(),
            maximumOptions = parcel.readInt(),
            maxQuantity = parcel.readInt(),
            isRequired = parcel.readInt() != 0,
            isMulti = parcel.readInt() != 0,
            modifierOptions = parcel.readInt().let { size ->
                ArrayList<ModifierOption>(size).apply {
                    // Reads exactly as many options as the count just read; a count of 2 consumes
                    // two option records before variantId is read.
                    repeat(size) {
                        add(ModifierOption.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            variantId = parcel.readString()!!,
            sizeId = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<MenuItemModifier?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(minimumOptions)
        dest.writeInt(maximumOptions)
        dest.writeInt(maxQuantity)
        // Booleans are written as 1 or 0 to match the != 0 test on read.
        dest.writeInt(if (isRequired) 1 else 0)
        dest.writeInt(if (isMulti) 1 else 0)
        // The count must come before the options so the creator knows how many records to read.
        dest.writeInt(modifierOptions.size)
        modifierOptions.forEach {
            it.writeToParcel(dest, flags)
        }
        // variantId and sizeId are written after all options, so reading them must wait until the
        // option loop ends.
        dest.writeString(variantId)
        dest.writeString(sizeId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MenuItemModifier> = MenuItemModifierCreator()
    }
}

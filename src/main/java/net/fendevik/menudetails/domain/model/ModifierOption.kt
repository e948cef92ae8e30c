/*
 * Describes a selectable option with a price, optional metadata, a quantity and a formatted price
 * string, and copies it to and from a Parcel. writeToParcel and the creator must use the same
 * field order. Metadata that may be null is preceded by a presence flag.
 */
package net.fendevik.menudetails.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ModifierOption(
    val id: String,
    val name: String,
    val price: Double,
    val metadataHolder: MetadataHolder?,
    var quantity: Int = 1,
    var priceWithCurrencyPrice: String = "",
) : Parcelable {
    class ModifierOptionCreator : Parcelable.Creator<ModifierOption> {
        override fun createFromParcel(parcel: Parcel) = ModifierOption(
            id = parcel.readString()!!,
            name = parcel.readString()!!,
            price = parcel.readDouble(),
            metadataHolder = if (parcel.readInt() == 0) null else MetadataHolder.CREATOR.createFromParcel(parcel),
            quantity = parcel.readInt(),
            priceWithCurrencyPrice = parcel.readString()!!
        )

        override fun newArray(size: Int): Array<ModifierOption?> = arrayOfNulls(size)
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeDouble(price)
        // A 0 flag means no metadata follows. A 1 means a MetadataHolder record follows, and the
        // creator reads it only in that case.
        if (metadataHolder == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            metadataHolder.writeToParcel(dest, flags)
        }
        // quantity and the formatted price are also written, so values set on the mutable
        // properties after creation survive parceling.
        dest.writeInt(quantity)
        dest.writeString(priceWithCurrencyPrice)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModifierOption> = ModifierOptionCreator()
    }
}

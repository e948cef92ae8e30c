/*
 * Carries one ordered item with its options and its missing-item fields, parcelled by hand.
 * writeToParcel writes the scalar fields, then the option count followed by each option through
 * its own writeToParcel, then the missing-item fields. createFromParcel must read in exactly that
 * order, and it delegates each option to ThirdPartyOrderDetailsOptions.CREATOR. The missing-item
 * fields are var, so they can be changed after construction.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class ThirdPartyOrderDetails(
    val id: String,
    val imageUrl: String,
    val quantity: Int,
    val nameAr: String,
    val nameEn: String,
    val price: Double,
    val options: List<ThirdPartyOrderDetailsOptions>,
    var missingItemQuantity: Int,
    var missingItemComment: String,
    var missingItemPrice: Double = 0.0
) : Parcelable {
    fun getNameLocalized(): String {
        // Picks nameAr only when the default locale's language is "ar"; any other language, for
        // example "fr", gets nameEn.
        return if (Locale.getDefault().language == "ar")
            nameAr
        else
            nameEn
    }

    /**
     * Returns the number of options as text, so three options give "3".
     */
    fun optionCounter() = options.count().toString()

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(imageUrl)
        dest.writeInt(quantity)
        dest.writeString(nameAr)
        dest.writeString(nameEn)
        dest.writeDouble(price)
        // The size prefix tells the reader how many option records follow. Without it, the reader
        // could not tell where the options end and missingItemQuantity begins.
        dest.writeInt(options.size)
        options.forEach {
            it.writeToParcel(dest, flags)
        }
        dest.writeInt(missingItemQuantity)
        dest.writeString(missingItemComment)
        dest.writeDouble(missingItemPrice)
    }

    class ThirdPartyOrderDetailsCreator : Parcelable.Creator<ThirdPartyOrderDetails> {
        override fun createFromParcel(parcel: Parcel): ThirdPartyOrderDetails {
            val id = parcel.readString()
            val imageUrl = parcel.readString()
            val quantity = parcel.readInt()
            val nameAr = parcel.readString()
            val nameEn = parcel.readString()
            val price = parcel.readDouble()
            // A count of 2 means two option records, five values each, come before
            // missingItemQuantity in the parcel.
            val optionCount = parcel.readInt()
            val options = ArrayList<ThirdPartyOrderDetailsOptions>(optionCount)
            repeat(optionCount) {
                options.add(ThirdPartyOrderDetailsOptions.CREATOR.createFromParcel(parcel))
            }
            // The missing-item fields are read inside the argument list. Kotlin evaluates
            // arguments in the order they are written, so they are read after the options,
            // matching the write order.
            return ThirdPartyOrderDetails(
                id = id!!,
                imageUrl = imageUrl!!,
                quantity = quantity,
                nameAr = nameAr!!,
                nameEn = nameEn!!,
                price = price,
                options = options,
                missingItemQuantity = parcel.readInt(),
                missingItemComment = parcel.readString()!!,
                missingItemPrice = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<ThirdPartyOrderDetails?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartyOrderDetails> = ThirdPartyOrderDetailsCreator()
    }
}

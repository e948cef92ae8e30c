/*
 * Holds one selectable option: its localized names, price, calories and quantity. Gson maps it
 * from JSON by the annotated keys, and it can be written to or rebuilt from a Parcel. UmcModifiers
 * embeds this layout inside its own when it parcels its option list.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Locale

data class UmcOptions(
    @SerializedName("id") var id: String? = "",
    @SerializedName("nameAr") var nameAr: String? = "",
    @SerializedName("nameEn") var nameEn: String? = "",
    @SerializedName("price") var price: Double? = 0.0,
    @SerializedName("calories") var calories: Double? = 0.0,
    @SerializedName("quantity") var quantity: Int? = 1,
) : Parcelable {
    /**
     * Reads in the exact order writeToParcel writes: three strings, then a presence int for each
     * of price, calories and quantity. A presence int of 0 means null; any other value is followed
     * by the number.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nameAr)
        parcel.writeString(nameEn)
        // Example: price = 12.5 writes 1 then 12.5, while a null price writes only 0.
        if (price == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(price!!)
        }
        if (calories == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(calories!!)
        }
        if (quantity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(quantity!!)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UmcOptions> {
        override fun createFromParcel(parcel: Parcel) = UmcOptions(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UmcOptions>(size)
    }

    /**
     * Follows the same language rule as UmcModifiers.getName: nameAr for "ar", otherwise nameEn.
     */
    fun getName(): String =
            (if (Locale.getDefault().language == "ar") nameAr else nameEn).toString()
}

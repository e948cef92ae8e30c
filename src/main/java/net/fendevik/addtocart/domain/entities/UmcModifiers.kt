/*
 * Holds one modifier group: its localized names, its list of UmcOptions, and its selection limits
 * and flags. Gson maps it from JSON by the annotated keys, and it can be written to and rebuilt
 * from a Parcel. writeToParcel and the Parcel constructor must stay in the same order: three
 * strings, then the option count and each option in UmcOptions' own layout, then each nullable
 * number or flag behind a presence int.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.Locale

data class UmcModifiers(
    @SerializedName("id") var id: String? = "",
    @SerializedName("nameAr") var nameAr: String? = "",
    @SerializedName("nameEn") var nameEn: String? = "",
    @SerializedName("options") var options: ArrayList<UmcOptions> = arrayListOf(),
    @SerializedName("maxOption") var maxOption: Int? = 0,
    @SerializedName("isMultiple") var isMultiple: Boolean? = false,
    @SerializedName("minOption") var minOption: Int? = 0,
    @SerializedName("isRadio") var isRadio: Boolean? = false,
    @SerializedName("required") var required: Boolean? = false,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        ArrayList<UmcOptions>().apply {
            // Reads the count written by writeToParcel, then rebuilds that many options in order.
            // A count of 0 leaves the list empty.
            repeat(parcel.readInt()) {
                add(UmcOptions.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nameAr)
        parcel.writeString(nameEn)
        parcel.writeInt(options.size)
        options.forEach {
            it.writeToParcel(parcel, flags)
        }
        // Example: maxOption = 3 writes 1 then 3. A null maxOption writes a single 0, which the
        // constructor reads as null without reading a value.
        if (maxOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(maxOption!!)
        }
        if (isMultiple == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isMultiple!!) 1 else 0)
        }
        if (minOption == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(minOption!!)
        }
        if (isRadio == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (isRadio!!) 1 else 0)
        }
        if (required == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (required!!) 1 else 0)
        }
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<UmcModifiers> {
        override fun createFromParcel(parcel: Parcel) = UmcModifiers(parcel)

        override fun newArray(size: Int) = arrayOfNulls<UmcModifiers>(size)
    }

    /**
     * Uses nameAr when the default locale's language code is "ar", and nameEn for every other
     * language.
     */
    fun getName(): String =
            (if (Locale.getDefault().language == "ar") nameAr else nameEn).toString()
}

/*
 * Holds one selectable option value as mapped by Gson and lets Android pass it between components
 * as a Parcel. The optionName property picks the text to show from the three name fields.
 * writeToParcel and CREATOR.createFromParcel share one field layout, so they must be changed
 * together. Each nullable number or flag is preceded by an int that is 0 for null and 1 when a
 * value follows.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import java.util.Locale

data class OptionValue(
    @SerializedName("id")
    val id: Int? = 0,
    @SerializedName("menuOptionId")
    val menuOptionId: Int? = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("addedPrice")
    val addedPrice: Double? = 0.0,
    @SerializedName("isActive")
    val isActive: Boolean? = false,
    @SerializedName("calories")
    val calories: Double? = 0.0,
    @SerializedName("nameAr")
    var nameAr: String? = null,
    @SerializedName("nameEn")
    var nameEn: String? = null
) : Parcelable {

    /**
     * A null or empty name falls back to nameAr when the default locale language is "ar",
     * otherwise to nameEn. Because toString() is applied to the chosen value, a null result
     * becomes the text "null". For example, name "" in an English locale with nameEn null gives
     * "null".
     */
    val optionName: String
        get() {
            return (if (name.isNullOrEmpty()) {
                if (Locale.getDefault().language == "ar") {
                    nameAr
                } else {
                    nameEn
                }
            } else {
                name
            }).toString()
        }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This presence marker tells createFromParcel whether to read the int that follows.
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        if (menuOptionId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(menuOptionId)
        }
        dest.writeString(name)
        if (addedPrice == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(addedPrice)
        }
        if (isActive == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The Boolean is written as the int 1 or 0, and reading maps any nonzero value back to
            // true.
            dest.writeInt(if (isActive!!) 1 else 0)
        }
        if (calories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(calories)
        }
        dest.writeString(nameAr)
        dest.writeString(nameEn)
    }

    companion object CREATOR : Parcelable.Creator<OptionValue> {
        override fun createFromParcel(parcel: Parcel): OptionValue {
            // The arguments are evaluated in order, matching the write order. Each let consumes
            // the presence int first and reads the value only when that int is nonzero.
            return OptionValue(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<OptionValue?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds one package choice of a size, with its price, preparation time and calories, as mapped by
 * Gson. Size embeds packages in its own parcel through writeToParcel and CREATOR, so the field
 * order here is part of Size's layout too.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Package(
    @SerializedName("variantId")
    val variantId: Int? = 0,
    @SerializedName("packageName")
    val packageName: String? = "",
    @SerializedName("prepareTime")
    val prepareTime: Double? = 0.0,
    @SerializedName("price")
    val price: Double? = 0.0,
    @SerializedName("calories")
    val calories: Double? = 0.0

) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is variantId, packageName, prepareTime, price and calories. Every number is
     * preceded by a 0/1 presence int, while the string is written directly.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (variantId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(variantId)
        }
        dest.writeString(packageName)
        if (prepareTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(prepareTime)
        }
        if (price == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        if (calories == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(calories)
        }
    }

    companion object CREATOR : Parcelable.Creator<Package> {
        override fun createFromParcel(parcel: Parcel): Package {
            // The fields are read back in exactly the write order, and any shift would misread
            // every later field, including those in an enclosing Size parcel.
            return Package(
                parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() },
                parcel.readInt().let { if (it == 0) null else parcel.readDouble() }
            )
        }

        override fun newArray(size: Int): Array<Package?> {
            return arrayOfNulls(size)
        }
    }
}

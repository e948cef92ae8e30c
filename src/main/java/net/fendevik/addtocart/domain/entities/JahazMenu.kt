/*
 * A variant type with an id, a description, a list of Size entries and a base price, mapped from
 * JSON by Gson and parceled by hand. The list goes into the parcel as a count followed by each
 * Size written inline. The reader builds that many entries through Size.CREATOR, so if Size's own
 * read and write disagree, every later field is misread.
 */
package net.fendevik.addtocart.domain.entities

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class JahazMenu(
    @SerializedName("variantTypeId")
    val variantTypeId: Int? = 0,
    @SerializedName("variantTypeDesc")
    var variantTypeDesc: String? = null,
    @SerializedName("sizes")
    val sizes: ArrayList<Size> = arrayListOf(),
    @SerializedName("basePrice")
    val basePrice: Double? = 0.0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (variantTypeId == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(variantTypeId)
        }

        dest.writeString(variantTypeDesc)

        // This count is the only marker of where the list ends. An empty list writes just 0, and
        // two sizes write 2 followed by two Size records.
        dest.writeInt(sizes.size)

        sizes.forEach {
            it.writeToParcel(dest, flags)
        }

        if (basePrice == null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(basePrice)
        }
    }

    class JahazMenuCreator : Parcelable.Creator<JahazMenu> {
        override fun createFromParcel(parcel: Parcel): JahazMenu {
            return JahazMenu(
                variantTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                variantTypeDesc = parcel.readString(),
                sizes = parcel.readInt().let { count ->
                    ArrayList<Size>(count).apply {
                        repeat(count) {
                            add(Size.CREATOR.createFromParcel(parcel))
                        }
                    }
                },
                basePrice = if (parcel.readInt() != 0) parcel.readDouble() else null
            )
        }

        override fun newArray(size: Int): Array<JahazMenu?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<JahazMenu> = JahazMenuCreator()
    }
}

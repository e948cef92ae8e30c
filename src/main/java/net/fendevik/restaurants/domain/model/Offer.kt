/*
 * Describes one offer tag by its id, label, type code and exclusive flag. It can be parcelled for
 * Android and mapped to the UI layer's UiOffer.
 */
package net.fendevik.restaurants.domain.model

import android.os.Parcel
import android.os.Parcelable
import net.fendevik.core.ui.presentation.data.UiOffer

data class Offer(
    val id: Int,
    val tagLabel: String,
    val offerTypeCode: String,
    val exclusive: Boolean
) : Parcelable {
    /**
     * Writes the id, label and type code, then exclusive as 1 or 0, and createFromParcel reads
     * them back in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(tagLabel)
        dest.writeString(offerTypeCode)
        dest.writeInt(if (exclusive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun toUiOffer(): UiOffer {
        return UiOffer(
            id,
            tagLabel,
            offerTypeCode,
            exclusive
        )
    }

    companion object CREATOR : Parcelable.Creator<Offer> {
        override fun createFromParcel(parcel: Parcel): Offer {
            // Both strings are read with !!, so a null string in the parcel throws
            // NullPointerException here.
            return Offer(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Offer?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a loyalty offer decoded from JSON by Gson field names, with every field nullable, and
 * makes it Parcelable. Because it is a plain class, equals, hashCode and toString are written by
 * hand over all four fields. The parcel layout is the message string, followed by each nullable
 * number or flag, and each of these is preceded by an int presence marker.
 */
package net.fendevik.cart.payment.domain.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class Loyalty (
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("offerAmount")
    val offerAmount: Double? = null,
    @SerializedName("offerId")
    private val offerId: Int? = null,
    @SerializedName("isValid")
    private val isValid: Boolean? = null
) : Parcelable {

    /**
     * Gives read-only access to the private isValid flag, which stays null when no value was set.
     */
    val valid: Boolean? get() = isValid

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(message)

        if (this.offerAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(this.offerAmount)
        }
        if (this.offerId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.offerId)
        }
        // The Boolean is stored as an int after its presence marker: true writes 1 then 1, false
        // writes 1 then 0, and null writes only 0.
        if (this.isValid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (this.isValid) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<Loyalty> {
        override fun createFromParcel(parcel: Parcel): Loyalty {
            return Loyalty(
                parcel.readString(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readDouble(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt(),
                if (parcel.readInt() == 0)
                    null
                else
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Loyalty?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Compares all four fields, including the private ones, so two instances are equal only when
     * every value matches, with null matching only null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Loyalty) return false

        if (message != other.message) return false
        if (offerAmount != other.offerAmount) return false
        if (offerId != other.offerId) return false
        if (isValid != other.isValid) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the same four fields as equals using the multiply-by-31 scheme and counts a
        // null as 0, so equal objects get equal hashes.
        var result = message?.hashCode() ?: 0
        result = 31 * result + (offerAmount?.hashCode() ?: 0)
        result = 31 * result + (offerId?.hashCode() ?: 0)
        result = 31 * result + (isValid?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Loyalty(message=$message, offerAmount=$offerAmount, offerId=$offerId, isValid=$isValid)"
    }
}

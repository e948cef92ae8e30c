/*
 * Holds a billing address whose JSON keys are fixed by Gson annotations and moves it between
 * Android components as a Parcelable. All five fields are nullable strings, and writeToParcel and
 * the creator must keep them in the same order, because a Parcel stores values by position rather
 * than by name.
 */
package net.fendevik.core.payment.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class BillingAddress(
    @SerializedName("city")
    val city: String? = null,
    @SerializedName("country")
    val country: String? = null,
    @SerializedName("state_province")
    val stateProvince: String? = null,
    @SerializedName("street")
    val street: String? = null,
    @SerializedName("zip_postal_code")
    val zipPostalCode: String? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(city)
        writeString(country)
        writeString(stateProvince)
        writeString(street)
        writeString(zipPostalCode)

    }

    class BillingAddressCreator : Parcelable.Creator<BillingAddress> {
        override fun createFromParcel(source: Parcel) = source.run {
            // Reads the fields back in writeToParcel's order, so a null that was written comes
            // back as null.
            BillingAddress(readString(),readString(),readString(),readString(),readString())
        }
        override fun newArray(size: Int): Array<BillingAddress?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillingAddress> = BillingAddressCreator()

    }


}

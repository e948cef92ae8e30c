/*
 * Parcelable pair of mobile number and country code, written to and read from a Parcel by hand.
 */
package net.fendevik.resetpassword.domain.model

import android.os.Parcel
import android.os.Parcelable

data class ResetPasswordArgs(
    val mobileNumber: String,
    val countryCode: String
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(mobileNumber)
        writeString(countryCode)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ResetPasswordArgs> {
            // Reads must follow the order used in writeToParcel, mobile number first; a null
            // string makes the !! throw.
            override fun createFromParcel(parcel: Parcel) = ResetPasswordArgs(
                mobileNumber = parcel.readString()!!,
                countryCode = parcel.readString()!!
            )

            override fun newArray(size: Int) = arrayOfNulls<ResetPasswordArgs?>(size)
        }
    }
}

/*
 * Holds a partner's name and phone and makes them Parcelable so they can pass between Android
 * components. writeToParcel writes the two strings in a fixed order, and the creator reads them
 * back in that same order.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable

data class PartnerContactInfo(
    val partnerName: String,
    val partnerPhone: String
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(partnerName)
        dest.writeString(partnerPhone)
    }

    class PartnerContactInfoCreator : Parcelable.Creator<PartnerContactInfo> {
        /**
         * Reads the name first, then the phone; a null string in the parcel throws at !!.
         */
        override fun createFromParcel(parcel: Parcel): PartnerContactInfo =
            PartnerContactInfo(parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<PartnerContactInfo?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PartnerContactInfo> = PartnerContactInfoCreator()
    }
}

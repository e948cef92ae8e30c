/*
 * Describes a phone contact with an optional photo that can be passed through Android Parcels;
 * writeToParcel and ContactModelCreator must keep the same field order.
 */
package net.fendevik.trackdriver.domain.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ContactModel(

    @SerializedName("contactId")
    val contactId: String = "",
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("phoneNumber")
    val phoneNumber: String? = null,
    @SerializedName("originalPhoneNumber")
    val originalPhoneNumber: String? = null,
    @SerializedName("image")
    var image: Bitmap? = null

) : Parcelable {

    override fun describeContents() = 0

    /**
     * Writes the four strings and then the bitmap; createFromParcel reads them back in exactly
     * this order, so any reordering here must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contactId)
        dest.writeString(name)
        dest.writeString(phoneNumber)
        dest.writeString(originalPhoneNumber)
        dest.writeParcelable(image, flags)
    }

    class ContactModelCreator : Parcelable.Creator<ContactModel> {

        override fun createFromParcel(parcel: Parcel) = ContactModel(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable<Bitmap>(ContactModel::class.java.classLoader)
        )

        override fun newArray(size: Int): Array<ContactModel?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable framework looks
         * up by that name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ContactModel> = ContactModelCreator()
    }
}

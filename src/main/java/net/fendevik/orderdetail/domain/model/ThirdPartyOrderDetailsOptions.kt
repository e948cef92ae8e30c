/*
 * Holds one priced option of an order item, with a generic name plus Arabic and English names, and
 * parcels it field by field. ThirdPartyOrderDetails writes and reads these records inline in its
 * own parcel, so writeToParcel and createFromParcel must keep the same five-field order.
 */
package net.fendevik.orderdetail.domain.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

data class ThirdPartyOrderDetailsOptions(
    val name: String,
    val nameAr: String,
    val nameEn: String,
    val price: Double,
    val quantity: Int
) : Parcelable {
    fun getNameLocalized(): String {
        // Uses the same locale rule as ThirdPartyOrderDetails: "ar" selects nameAr and every other
        // language selects nameEn; name plays no part here.
        return if (Locale.getDefault().language == "ar")
            nameAr
        else
            nameEn
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(nameAr)
        dest.writeString(nameEn)
        dest.writeDouble(price)
        dest.writeInt(quantity)
    }

    class ThirdPartyOrderDetailsOptionsCreator :
        Parcelable.Creator<ThirdPartyOrderDetailsOptions> {
        /**
         * Reads three strings, then the price, then the quantity; a null string throws at !!.
         */
        override fun createFromParcel(parcel: Parcel): ThirdPartyOrderDetailsOptions =
            ThirdPartyOrderDetailsOptions(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
            )

        override fun newArray(size: Int): Array<ThirdPartyOrderDetailsOptions?> =
            arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ThirdPartyOrderDetailsOptions> =
            ThirdPartyOrderDetailsOptionsCreator()
    }
}

/*
 * Holds the editable state of one address and makes it Parcelable by hand, so it can be passed in
 * a Bundle or Intent. writeToParcel and createFromParcel must handle the same fields in the same
 * order, because the parcel carries no field names, so adding or reordering a field means changing
 * both.
 */
package net.fendevik.address.presentation.state

import android.os.Parcel
import android.os.Parcelable
import net.fendevik.huaweimaps.data.BaseLatLng

data class AddressState(
    var latLng: BaseLatLng? = null,
    var fullAddressDetails: String = "",
    var cityName: String = "",
    var title: String = "",
    var showDeliverHereSheet: Boolean = true,
    val hasTitle: Boolean = false,
    var isUpdated: Boolean = false,
    var isCurrentAddress: Boolean = false,
    var addressId: String = ""
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            // A leading 0 or 1 flag tells the reader whether BaseLatLng data follows, so a null
            // location writes nothing more.
            if (latLng == null) {
                writeInt(0)
            } else {
                writeInt(1)
                latLng?.writeToParcel(dest, flags)
            }
            writeString(fullAddressDetails)
            writeString(cityName)
            writeString(title)
            // Booleans are written as 1 or 0, and the reader treats any nonzero value as true.
            writeInt(if (showDeliverHereSheet) 1 else 0)
            writeInt(if (hasTitle) 1 else 0)
            writeInt(if (isUpdated) 1 else 0)
            writeInt(if (isCurrentAddress) 1 else 0)
            writeString(addressId)
        }
    }

    class AddressStateCreator : Parcelable.Creator<AddressState> {
        override fun createFromParcel(parcel: Parcel): AddressState {
            // The !! reads hold because each string was written from a non-null property.
            return AddressState(
                latLng = if (parcel.readInt() == 0) null else BaseLatLng.CREATOR.createFromParcel(parcel),
                fullAddressDetails = parcel.readString()!!,
                cityName = parcel.readString()!!,
                title = parcel.readString()!!,
                showDeliverHereSheet = parcel.readInt() != 0,
                hasTitle = parcel.readInt() != 0,
                isUpdated = parcel.readInt() != 0,
                isCurrentAddress = parcel.readInt() != 0,
                addressId = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AddressState?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * Android looks up a static CREATOR field.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AddressState> = AddressStateCreator()
    }
}

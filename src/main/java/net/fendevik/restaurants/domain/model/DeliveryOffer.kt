/*
 * Carries a delivery offer's minimum order, maximum distance and amount, with a flag for whether
 * the amount is fixed. It can be parcelled for Android and converted to the UI layer's
 * UiDeliveryOffer.
 */
package net.fendevik.restaurants.domain.model

import android.os.Parcel
import android.os.Parcelable
import net.fendevik.core.ui.presentation.data.UiDeliveryOffer

data class DeliveryOffer(
    val minimumOrder: Double,
    val maxDistance: Double,
    val amount: Double,
    val isFixedAmount: Boolean,
) : Parcelable {
    /**
     * Parcels carry no field names, so createFromParcel must read the fields back in this same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(minimumOrder)
        dest.writeDouble(maxDistance)
        dest.writeDouble(amount)
        // Stores the Boolean as 1 or 0, and reading treats any nonzero value as true.
        dest.writeInt(if (isFixedAmount) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Passes the values by position, so UiDeliveryOffer's parameter order must match.
     */
    fun toUiDeliveryOffer(): UiDeliveryOffer {
        return UiDeliveryOffer(
            minimumOrder,
            maxDistance,
            amount,
            isFixedAmount
        )
    }

    companion object CREATOR : Parcelable.Creator<DeliveryOffer> {
        override fun createFromParcel(parcel: Parcel): DeliveryOffer {
            return DeliveryOffer(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<DeliveryOffer?> {
            return arrayOfNulls(size)
        }
    }
}

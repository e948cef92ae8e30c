/*
 * Describes the payment method a user picked and passes it between Android components as a
 * Parcelable. Two computed properties classify it as a loyalty method.
 */
package net.fendevik.core.payment.domain.model

import android.os.Parcel
import android.os.Parcelable

data class SelectedPaymentMethod(
    val id: String,
    val type: String,
    val name: String?,
    val last4: String?,
    val loyalityType: Int,
    val numberOfDigits: Int,
    val timerLimit: Int,
    val merchantId: String,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id);
        writeString(type);
        writeString(name);
        writeString(last4);
        writeInt(loyalityType);
        writeInt(numberOfDigits);
        writeInt(timerLimit);
        writeString(merchantId)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectedPaymentMethod> = SelectedPaymentMethodCreator()

    }

    class SelectedPaymentMethodCreator : Parcelable.Creator<SelectedPaymentMethod> {
        override fun createFromParcel(source: Parcel) = source.run {
            SelectedPaymentMethod(
                readString()!!,
                readString()!!,
                readString(),
                readString(),
                readInt(),
                readInt(),
                readInt(),
                readString()!!
            )
        }

        override fun newArray(size: Int): Array<SelectedPaymentMethod?> {
            return arrayOfNulls(size)
        }
    }


    /**
     * True when the upper-cased name is MOKAFAA or loyalityType is 2, whatever the type. A null
     * name falls back to the loyalityType check.
     */
    val isMokfaa: Boolean
        get() = name?.uppercase() == "MOKAFAA" || loyalityType == 2

    /**
     * Name or loyalityType 1 decide only when type is LOYALITY. With any other type the method
     * counts as Qitaf only when id is -100.
     */
    val isQitaf: Boolean
        get() = if (type == "LOYALITY") {
            name?.uppercase() == "QITAF" || loyalityType == 1
        } else {
            id == "-100"
        }
}

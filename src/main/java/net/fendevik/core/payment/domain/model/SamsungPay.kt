/*
 * Holds a Samsung Pay payment payload, with fixed JSON names for Gson, and passes it between
 * Android components as a Parcelable. It nests an optional BillingAddress and ThreeDS. Each nested
 * object is written through its own writeToParcel and read back through its own CREATOR, so the
 * nested field orders must stay in step.
 */
package net.fendevik.core.payment.domain.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SamsungPay(
    @SerializedName("card_last4digits")
    val cardLast4Digits: String? = null,
    @SerializedName("merchant_ref")
    val merchantRef: String? = null,
    @SerializedName("billingAddress")
    val billingAddress: BillingAddress? = null,
    @SerializedName("threeDS")
    val threeDS: ThreeDS? = null,
) : Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(cardLast4Digits)
        writeString(merchantRef)
        // A 0 or 1 flag precedes each nested object. With no billing address only 0 is written
        // there, and the reader returns null without reading further.
        if (billingAddress == null) {
            writeInt(0)
        } else {
            writeInt(1)
            billingAddress?.writeToParcel(dest, flags)
        }
        if (threeDS == null) {
            writeInt(0)
        } else {
            writeInt(1)
            threeDS.writeToParcel(dest, flags)
        }

    }

    class SamsungPayCreator : Parcelable.Creator<SamsungPay> {
        override fun createFromParcel(source: Parcel) = source.run {
            SamsungPay(
                readString(),
                readString(),
                if (readInt() == 0) null else BillingAddress.CREATOR.createFromParcel(source),
                if (readInt() == 0) null else ThreeDS.CREATOR.createFromParcel(source)
            )
        }

        override fun newArray(size: Int): Array<SamsungPay?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SamsungPay> = SamsungPayCreator()

    }

}

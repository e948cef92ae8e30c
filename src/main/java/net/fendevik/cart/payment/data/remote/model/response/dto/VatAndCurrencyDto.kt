/*
 * Holds the currency, VAT percentage and wallet amount read by Gson from a response, and maps them
 * to the domain VatAndCurrency. It also implements Parcelable, writing each nullable Double after
 * an int presence flag.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.VatAndCurrency
import net.fendevik.core.shareddata.remote.model.MappingException

data class VatAndCurrencyDto(
    @SerializedName("currency")
    val currency: String? = null,

    @SerializedName("vatPercentage")
    val vatPercentage: Double? = null,

    @SerializedName("walletAmount")
    val walletAmount: Double? = null
) : Parcelable {

    /**
     * A null currency throws MappingException, while a missing VAT percentage or wallet amount
     * becomes 0.0.
     */
    fun toVatAndCurrency(): VatAndCurrency {
        if (currency == null)
            throw MappingException("MappingException")

        return VatAndCurrency(
            currency = currency,
            vatPercentage = vatPercentage ?: 0.0,
            walletAmount = walletAmount ?: 0.0
        )
    }

    companion object CREATOR : Parcelable.Creator<VatAndCurrencyDto> {
        override fun createFromParcel(parcel: Parcel): VatAndCurrencyDto {
            // Reads in writeToParcel's order; a flag of 0 means the Double was null and no Double
            // follows it.
            return VatAndCurrencyDto(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<VatAndCurrencyDto?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        // Writes flag 1 then the value, or flag 0 alone, so createFromParcel knows whether to read
        // a Double.
        if (vatPercentage == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(vatPercentage)
        }

        if (walletAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(walletAmount)
        }
    }
}

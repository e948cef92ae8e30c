/*
 * Holds one saved payment card and passes it between Android components as a Parcelable. The
 * display helpers choose their source fields by `brandName`. When it is neither null nor empty
 * they use `expiryMonth`, `expiryYear` and `lastFourDigits`. Otherwise they use `expiryDate` and
 * `cardNumber`. `writeToParcel` and `CREATOR.createFromParcel` must handle the sixteen fields in
 * the same order, so any field added or moved must change both.
 */
package net.fendevik.cart.payment.domain.model

import android.os.Parcel
import android.os.Parcelable

data class MadaCard(
    val cardHolderName: String?,
    val cardNumber: String,
    val creationDate: Long,
    val deleted: Boolean,
    val expiryDate: String,
    var title: String,
    val id: Int,
    var iconId: Int,
    val paymentGateway: String?,
    val tokenName: String?,
    val brandName: String?,
    val expiryMonth: String,
    val expiryYear: String,
    val hyperpayRegistrationId: String?,
    val lastFourDigits: String,
    val userName: String?
) : Parcelable {

    fun getExpiryDateString(): String {
        // Without a brand, `expiryDate` is read as two-digit pairs and swapped, so "2512" becomes
        // "12/25". An empty `expiryDate` gives just "/". A non-empty value needs at least four
        // characters, or the slice throws.
        return if (brandName != "" && brandName != null)
            "$expiryMonth/$expiryYear"
        else "${if (expiryDate.isNotEmpty()) expiryDate.slice(2..3) else ""}/${if (expiryDate.isNotEmpty()) expiryDate.slice(0..1) else ""}"
    }

    fun getLastFourDigitsString(): String {
        // A branded card shows thirteen asterisks before its last four digits. Any other card
        // returns `cardNumber` exactly as stored.
        return if (brandName != "" && brandName != null)
            "*************$lastFourDigits" else cardNumber
    }

    /**
     * Uses the argument, not this card's own `brandName` property. Matching is case-sensitive, and
     * null or any unlisted brand falls through to "MADA".
     */
    fun getPaymentMethod(brandName: String?): String {
        return when (brandName) {
            "MASTER", "MASTERCARD", "AMEX", "VISA" -> {
                "LANNOTIX_CREDIT_CARD"
            }
            "CASH" -> {
                "CASH"
            }
            "QITAF" -> {
                "QITAF"
            }
            else -> {
                "MADA"
            }
        }
    }

    /**
     * Writes `deleted` as 1 or 0, because it is read back as "not zero".
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cardHolderName)
        dest.writeString(cardNumber)
        dest.writeLong(creationDate)
        dest.writeInt(if (deleted) 1 else 0)
        dest.writeString(expiryDate)
        dest.writeString(title)
        dest.writeInt(id)
        dest.writeInt(iconId)
        dest.writeString(paymentGateway)
        dest.writeString(tokenName)
        dest.writeString(brandName)
        dest.writeString(expiryMonth)
        dest.writeString(expiryYear)
        dest.writeString(hyperpayRegistrationId)
        dest.writeString(lastFourDigits)
        dest.writeString(userName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MadaCard> {
        override fun createFromParcel(parcel: Parcel): MadaCard {
            // Reads in the same order as `writeToParcel`. Each `!!` field throws
            // NullPointerException if a null string was written in its slot.
            return MadaCard(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MadaCard?> {
            return arrayOfNulls(size)
        }
    }

}

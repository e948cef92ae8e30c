/*
 * MadaCard holds a saved payment card as Gson parses it from a response. It adds two display
 * strings, expiry and masked number, and each one picks its source by whether brandName is set. It
 * also maps a brand to a payment method name and implements Parcelable by hand. writeToParcel and
 * MadaCardCreator.createFromParcel must walk the fields in exactly the same order. Each nullable
 * number, boolean or User is preceded by an int flag, 0 for null and 1 for present, which the
 * reader checks before it reads the value, so adding or reordering a field needs matching edits in
 * both places.
 */
package net.fendevik.cart.payment.domain.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class MadaCard(
    @SerializedName("cardHolderName")val cardHolderName: String? = null,
    @SerializedName("cardNumber")val cardNumber: String? = null,
    @SerializedName("checkoutLanguage")val checkoutLanguage: String? = null,
    @SerializedName("createdBy")val createdBy: String? = null,
    @SerializedName("creationDate")val creationDate: Long? = null,
    @SerializedName("deleted")val deleted: Boolean? = null,
    @SerializedName("expiryDate")val expiryDate: String? = null,
    @SerializedName("title")var title: String = "",
    @SerializedName("id")val id: Int? = null,
    @SerializedName("iconId")var iconId: Int? = null,
    @SerializedName("lastModifiedBy")val lastModifiedBy: String? = null,
    @SerializedName("lastModifiedDate")val lastModifiedDate: Long? = null,
    @SerializedName("paymentGateway")val paymentGateway: String? = null,
    @SerializedName("tokenName")val tokenName: String? = null,
    @SerializedName("user")val user: User? = null,
    @SerializedName("brandName")val brandName: String? = null,
    @SerializedName("createdDate")val createdDate: Long? = null,
    @SerializedName("deletedDate")val deletedDate: Long? = null,
    @SerializedName("expiryMonth")val expiryMonth: String? = null,
    @SerializedName("expiryYear")val expiryYear: String? = null,
    @SerializedName("hyperpayRegistrationId")val hyperpayRegistrationId: String? = null,
    @SerializedName("isDefault")val isDefault: Boolean? = null,
    @SerializedName("lastFourDigits")val lastFourDigits: String? = null,
    @SerializedName("userName")val userName: String? = null,
) : Parcelable{

    // Computed on every read, never stored or parcelled. When brandName is set it joins
    // expiryMonth and expiryYear as given, so month "07" and year "29" give "07/29". A null part
    // shows as the text "null".
    val expiry: String
    get() {
        // Without a brand, the expiry comes from expiryDate with its two halves swapped
        return if (brandName == null) {
            // With expiryDate "2812" this yields "12/28". A null expiryDate gives "null/null"
            // through nullable string concatenation, and a value shorter than four characters
            // makes slice throw.
            expiryDate?.slice(2..3) + "/" + expiryDate?.slice(0..1)
        } else {
            "$expiryMonth"  + "/" + "$expiryYear"
        }
    }
    // Without a brand, cardNumber is returned as stored, and null becomes "null". With a brand,
    // thirteen asterisks precede lastFourDigits, so "1234" gives "*************1234", and the !!
    // throws when lastFourDigits is null.
    val maskedCardNumber: String
        get() {
            return if (brandName == null) {
                cardNumber.toString()
            } else {
                "*************" + lastFourDigits!!
            }
        }

    // @JvmField exposes CREATOR as a static field, which is where the Android Parcelable machinery
    // looks for it.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MadaCard> = MadaCardCreator()
    }

    // Uses none of the card's own fields, only its argument. Matching is exact and case sensitive:
    // "VISA" gives "LANNOTIX_CREDIT_CARD", while "visa", null or any unlisted brand falls through
    // to "MADA".
    fun mapBrandToPaymentMethod(brand: String?): String {
        if(brand == null) return "MADA"
        return when (brand) {
            "MASTER", "MASTERCARD", "AMEX", "VISA" -> "LANNOTIX_CREDIT_CARD"
            "CASH" -> "CASH"
            else -> return "MADA"
        }
    }
    class MadaCardCreator : Parcelable.Creator< MadaCard> {
        override fun createFromParcel(parcel: Parcel): MadaCard {
            // Arguments are positional in constructor order and must mirror writeToParcel. Each
            // readInt() == 0 consumes a presence flag, and a boolean is rebuilt from a second int.
            // title falls back to "" when readString returns null.
            return MadaCard(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString() ?: "",
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else User.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<MadaCard?> {
            return arrayOfNulls(size)
        }
    }
    // 0 means the parcel carries no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardHolderName)
        out.writeString(cardNumber)
        out.writeString(checkoutLanguage)
        out.writeString(createdBy)
        // A null creationDate writes only the flag 0, and a value of 5 writes 1 and then 5L. The
        // reader relies on this to know whether a long follows.
        if (creationDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(creationDate)
        }
        if (deleted == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The boolean follows its flag as 1 or 0, so deleted = false writes 1 then 0 and reads
            // back as false, not null.
            out.writeInt(if (deleted) 1 else 0)
        }
        out.writeString(expiryDate)
        out.writeString(title)
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        if (iconId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // iconId is a var, so Kotlin cannot smart cast it after the null check and !! is
            // needed here.
            out.writeInt(iconId!!)
        }
        out.writeString(lastModifiedBy)
        if (lastModifiedDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(lastModifiedDate)
        }
        out.writeString(paymentGateway)
        out.writeString(tokenName)
        if (user == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // User is written inline rather than through writeParcelable, so no class name goes
            // into the parcel and the reader calls User.CREATOR directly.
            user.writeToParcel(out, flags)
        }
        out.writeString(brandName)
        if (createdDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(createdDate)
        }
        if (deletedDate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(deletedDate)
        }
        out.writeString(expiryMonth)
        out.writeString(expiryYear)
        out.writeString(hyperpayRegistrationId)
        if (isDefault == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Same flag-then-value encoding as deleted, so false and null stay distinct after a
            // round trip.
            out.writeInt(if (isDefault) 1 else 0)
        }
        out.writeString(lastFourDigits)
        out.writeString(userName)
    }

}

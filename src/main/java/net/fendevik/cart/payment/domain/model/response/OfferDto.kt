/*
 * OfferDto holds an offer's price breakdown from a response and converts it to the domain Offer.
 * It parcels itself by hand with the same convention as the other response models: an int flag, 0
 * for null and 1 for present, comes before each nullable field. prime, total and vatCost are
 * non-null and carry no flag. The reader and writer follow constructor order, so any change must
 * keep both in step.
 */
package net.fendevik.cart.payment.domain.model.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import net.fendevik.orderdetail.domain.model.Offer

data class OfferDto(
    @SerializedName("delivery")val delivery: Double? = null,
    @SerializedName("prime")val prime: Boolean = false,
    @SerializedName("offerId")val offerId: Int? = null,
    @SerializedName("subTotal")val subTotal: Double? = null,
    @SerializedName("total")val total: Double = 0.0,
    @SerializedName("vatCost")val vatCost: Double = 0.0,
    @SerializedName("tipValue")private val tipValue: Double? = null,
    @SerializedName("loyalty")val loyalty: Loyalty? = null
) : Parcelable {

    /**
     * loyalty is not copied, so it is lost in the domain Offer. This is the only path by which the
     * private tipValue leaves the class.
     */
    fun toOffer(): Offer {
        return Offer(
            delivery = delivery,
            isPrime = prime,
            offerId = offerId,
            subTotal = subTotal,
            total = total,
            vatCost = vatCost,
            tipValue = tipValue
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OfferDto> = OfferDtoCreator()
    }

    class OfferDtoCreator : Parcelable.Creator<OfferDto> {
        override fun createFromParcel(parcel: Parcel): OfferDto {
            // The second argument reads prime as a plain int with no flag, and total and vatCost
            // are read straight as doubles. Everything else checks a flag first, matching
            // writeToParcel.
            return OfferDto(
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else Loyalty.CREATOR.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<OfferDto?> {
            return arrayOfNulls(size)
        }
    }
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        if (delivery == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(delivery)
        }
        // No flag here because prime cannot be null: true writes 1 and false writes 0.
        out.writeInt(if (prime) 1 else 0)
        if (offerId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(offerId)
        }
        if (subTotal == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(subTotal)
        }
        // total and vatCost are non-null doubles, so they are written without a flag.
        out.writeDouble(total)
        out.writeDouble(vatCost)
        if (tipValue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(tipValue)
        }
        if (loyalty == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Written inline, so the reader must call Loyalty.CREATOR directly rather than
            // readParcelable.
            loyalty.writeToParcel(out, flags)
        }
    }

}

/*
 * Holds a price breakdown that Gson fills from JSON and that can be passed between Android
 * components as a Parcelable. writeToParcel and CREATOR encode the fields in one fixed order:
 * delivery, offerId, subTotal, total, vatCost. toPrimeEligibility keeps only total when converting
 * to the domain model.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.PrimeEligibility

data class PrimeEligibilityDto(
	@SerializedName("delivery")
	val delivery: Double? = null,

	@SerializedName("offerId")
	val offerId: Long? = null,

	@SerializedName("subTotal")
	val subTotal: Double? = null,

	@SerializedName("total")
	val total: Double? = null,

	@SerializedName("vatCost")
	val vatCost: Double? = null,
) : Parcelable {

	/**
	 * Returns null whenever total is absent, even if other fields are set; otherwise only total is
	 * carried over, so delivery, offerId, subTotal and vatCost are dropped.
	 */
	fun toPrimeEligibility(): PrimeEligibility? {
		return total?.let { 
			PrimeEligibility(
				it
			)
		}
	}

	/**
	 * Returning 0 declares that the parcelled contents hold no file descriptors.
	 */
	override fun describeContents(): Int {
		return 0
	}

	// Each nullable field is preceded by a presence flag (0 = null, 1 = value follows)
	override fun writeToParcel(dest: Parcel, flags: Int) {
		if (delivery == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(delivery)
		}
		if (offerId == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeLong(offerId)
		}
		if (subTotal == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(subTotal)
		}
		if (total == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(total)
		}
		if (vatCost == null) {
			dest.writeInt(0)
		} else {
			dest.writeInt(1)
			dest.writeDouble(vatCost)
		}
	}

	companion object {
		@JvmField
		val CREATOR : Parcelable.Creator<PrimeEligibilityDto> = object
		 
			: Parcelable.Creator<PrimeEligibilityDto> {

			// Each flag is read before its value, in exactly the order writeToParcel wrote them.
			// The constructor arguments are positional, so reordering this list, the writes or the
			// parameters would put values into the wrong fields, for example reading offerId's
			// long bits as a double.
			override fun createFromParcel(parcel: Parcel): PrimeEligibilityDto {
				return PrimeEligibilityDto(
					if (parcel.readInt() != 0) parcel.readDouble() else null, 
					if (parcel.readInt() != 0) parcel.readLong() else null, 
					if (parcel.readInt() != 0) parcel.readDouble() else null, 
					if (parcel.readInt() != 0) parcel.readDouble() else null, 
					if (parcel.readInt() != 0) parcel.readDouble() else null
				)
			}

			// Used by the framework when unparcelling arrays; every slot starts as null.
			override fun newArray(size: Int): Array<PrimeEligibilityDto?> {
				return arrayOfNulls(size)
			}
		}
	}
}

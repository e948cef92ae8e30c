/*
 * Holds a coupon result parsed by Gson from the JSON keys named in the annotations, with every
 * field nullable so a missing key leaves null. toCoupon turns it into the domain Coupon by filling
 * in defaults. writeToParcel and CREATOR keep the raw nullable values when the object passes
 * through a Parcel, which stores no field names.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.Coupon

data class CouponDto(
    @SerializedName("couponAmount") val couponAmount: Double? = null,
    @SerializedName("couponMessage") val couponMessage: String? = null,
    @SerializedName("couponType") val couponType: String? = null,
    @SerializedName("validCoupon") val validCoupon: Boolean? = null,
    @SerializedName("couponName") val couponName: String? = null,
) : Parcelable {
    /**
     * Never fails, because each missing value takes a fallback: a DTO holding only couponName
     * yields amount 0.0, type "DISCOUNT" and validCoupon false.
     */
    fun toCoupon(): Coupon {
        return Coupon(
            couponAmount ?: 0.0,
            couponMessage ?: "",
            couponType ?: "DISCOUNT",
            validCoupon ?: false,
            couponName ?: ""
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A leading int marks presence, 0 for null and 1 for a value, so a null amount comes back
        // as null rather than 0.0.
        if (couponAmount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeDouble(couponAmount)
        }
        dest.writeString(couponMessage)
        dest.writeString(couponType)
        // validCoupon takes two ints when present: true writes 1 then 1, false writes 1 then 0,
        // and null writes only 0.
        if (validCoupon == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (validCoupon) 1 else 0)
        }
        dest.writeString(couponName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CouponDto> {
        override fun createFromParcel(parcel: Parcel): CouponDto {
            val couponAmount = if (parcel.readInt() == 0) null
            else {
                parcel.readDouble()
            }
            val couponMessage = parcel.readString()
            val couponType = parcel.readString()
            // The two readInt calls run left to right: first the presence flag, then the value,
            // mirroring writeToParcel.
            val validCoupon = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            return CouponDto(
                couponAmount = couponAmount,
                couponMessage = couponMessage,
                couponType = couponType,
                validCoupon = validCoupon,
                couponName = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CouponDto?> {
            return arrayOfNulls(size)
        }
    }
}

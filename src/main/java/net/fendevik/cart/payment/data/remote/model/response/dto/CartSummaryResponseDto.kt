/*
 * Turns the cart summary JSON into the domain CartSummaryResponse and lets the same object travel
 * through an Android Parcel. toCartSummaryResponse first settles which source wins for currency,
 * VAT and prime eligibility, then builds the domain object and throws MappingException when a
 * required value is missing. writeToParcel and ParcelCreator must handle fields in exactly the
 * same order, because the parcel carries no field names.
 */
package net.fendevik.cart.payment.data.remote.model.response.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.domain.model.PrimeEligibility
import net.fendevik.core.shareddata.remote.model.MappingException

data class CartSummaryResponseDto(
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("cartId") val cartId: String? = null,
    @SerializedName("couponType") val couponType: String? = null,
    @SerializedName("subCouponType") val subCouponType: String? = null,
    @SerializedName("invoiceBeforeDiscount") val invoiceBeforeDiscount: InvoiceBeforeDiscountDto? = null,
    @SerializedName("offer") val offer: OfferDto? = null,
    @SerializedName("primeEligibility") val primeEligibility: PrimeEligibilityDto? = null,
    @SerializedName("vatPercentage") val vatPercentage: Double? = null,
    @SerializedName("walletAmount") val walletAmount: Double? = null,
    @SerializedName("sendToCreateOrder") val createOrderPricesResponse: CreateOrderPricesResponseDto? = null,
    @SerializedName("coupon") val coupon: CouponDto? = null,
    @SerializedName("vatandcurrency") val vatAndCurrency: VatAndCurrencyDto? = null,
) : Parcelable {

    // When vatandcurrency is present its value is used, even if null
    private fun getFinalCurrency(): String? =
        if (vatAndCurrency != null) vatAndCurrency.currency else currency

    /**
     * If the invoice's savedAmountWhenUsingPrime is non-null it wins and the primeEligibility DTO
     * is ignored, even when present; the DTO is used only when that amount is null.
     */
    private fun getFinalPrimeEligibility(): PrimeEligibility? {
        val saved = invoiceBeforeDiscount?.savedAmountWhenUsingPrime
        return if (saved != null) {
            PrimeEligibility(saved)
        } else {
            primeEligibility?.toPrimeEligibility()
        }
    }

    /**
     * Same precedence as currency. For example, vatAndCurrency present with a null vatPercentage
     * and a top-level vatPercentage of 15.0 gives null here, which the mapper turns into 0.0.
     */
    private fun getFinalVatPercentage(): Double? =
        if (vatAndCurrency != null) vatAndCurrency.vatPercentage else vatPercentage

    /**
     * Currency, cartId, invoiceBeforeDiscount and createOrderPricesResponse are required and throw
     * when absent. For example, a vatAndCurrency block with a null currency fails even if the
     * top-level currency is set. The other values may be null, and a missing VAT percentage
     * becomes 0.0.
     */
    fun toCartSummaryResponse(): CartSummaryResponse = CartSummaryResponse(
        getFinalCurrency() ?: throw MappingException("MappingException"),
        cartId ?: throw MappingException("MappingException"),
        invoiceBeforeDiscount?.toInvoiceBeforeDiscount()
            ?: throw MappingException("MappingException"),
        offer?.toOffer(),
        getFinalPrimeEligibility(),
        getFinalVatPercentage() ?: 0.0,
        createOrderPricesResponse?.toCreateOrderPricesResponse()
            ?: throw MappingException("MappingException"),
        coupon?.toCoupon(),
        vatAndCurrency?.toVatAndCurrency(),
        false,
        false,
    )

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    override fun describeContents(): Int = 0

    // Nullable values are written as a presence flag (0/1) followed by the value
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it, so these four strings need no
        // presence flag. Their order must match createFromParcel.
        dest.writeString(currency)
        dest.writeString(cartId)
        dest.writeString(couponType)
        dest.writeString(subCouponType)
        // Nested DTOs write their fields straight into the same parcel, so each nested CREATOR
        // must read back exactly what was written here or every later field is misread.
        invoiceBeforeDiscount.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        offer.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        primeEligibility.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // A Double? cannot go through writeDouble directly, so the flag records null before the
        // raw value.
        vatPercentage.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        walletAmount.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeDouble(it)
            }
        }
        createOrderPricesResponse.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        coupon.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // vatAndCurrency is written last, so it must also be read last in createFromParcel.
        vatAndCurrency.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartSummaryResponseDto> = ParcelCreator()
    }

    /**
     * Each nullable field first reads its 0/1 flag. A 0 yields null and reads nothing more for
     * that field, mirroring the write side.
     */
    class ParcelCreator : Parcelable.Creator<CartSummaryResponseDto> {
        override fun createFromParcel(parcel: Parcel): CartSummaryResponseDto =
            CartSummaryResponseDto(
                currency = parcel.readString(),
                cartId = parcel.readString(),
                couponType = parcel.readString(),
                subCouponType = parcel.readString(),
                invoiceBeforeDiscount = if (parcel.readInt() == 0) null
                else InvoiceBeforeDiscountDto.CREATOR.createFromParcel(parcel),
                offer = if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<OfferDto>().createFromParcel(parcel),
                primeEligibility = if (parcel.readInt() == 0) null
                else PrimeEligibilityDto.CREATOR.createFromParcel(parcel),
                vatPercentage = if (parcel.readInt() == 0) null else parcel.readDouble(),
                walletAmount = if (parcel.readInt() == 0) null else parcel.readDouble(),
                createOrderPricesResponse = if (parcel.readInt() == 0) null
                else CreateOrderPricesResponseDto.CREATOR.createFromParcel(parcel),
                coupon = if (parcel.readInt() == 0) null else CouponDto.CREATOR.createFromParcel(parcel),
                vatAndCurrency = if (parcel.readInt() == 0) null
                else VatAndCurrencyDto.CREATOR.createFromParcel(parcel),
            )

        /**
         * Returns an array with every slot null, as Parcelable.Creator requires for typed array
         * creation.
         */
        override fun newArray(size: Int): Array<CartSummaryResponseDto?> = arrayOfNulls(size)
    }
}

package net.fendevik.cart.payment.data.remote.model.response.dto

import com.google.gson.annotations.SerializedName
import net.fendevik.cart.payment.domain.model.CartSummaryResponse
import net.fendevik.cart.payment.domain.model.CreateOrderPricesResponse
import net.fendevik.cart.payment.domain.model.Loyalty
import net.fendevik.core.shareddata.remote.model.MappingException

/**
 * Gson matches each property to the literal SerializedName key. The JSON keys differ from the
 * property names in two places: "vatandcurrency" is all lower case, and "sendToCreateOrder" fills
 * createOrderPricesResponse.
 */
data class CartDetailsResponseDto(
    @SerializedName("cartId")
    val cartId: String? = null,
    @SerializedName("branchId")
    val branchId: Long? = null,
    @SerializedName("restaurantId")
    val restaurantId: Long? = null,
    @SerializedName("deliveryType")
    val deliveryType: String? = null,
    @SerializedName("scheduleDateTime")
    val scheduleDateTime: Long? = null,
    @SerializedName("addressId")
    val addressId: Long? = null,
    @SerializedName("useCustomerWallet")
    val useCustomerWallet: Boolean? = null,
    @SerializedName("customerComment")
    val customerComment: String? = null,
    @SerializedName("vatandcurrency")
    val vatAndCurrency: VatAndCurrency? = null,
    @SerializedName("invoiceBeforeDiscount")
    val invoiceBeforeDiscount: InvoiceBeforeDiscount,
    @SerializedName("offer")
    val offer: Offer? = null,
    @SerializedName("coupon")
    val coupon: Coupon? = null,
    @SerializedName("deliveryLocation")
    val deliveryLocation: DeliveryLocation? = null,
    @SerializedName("customerLocation")
    val customerLocation: CustomerLocation? = null,
    @SerializedName("menuItems")
    val menuItems: List<MenuItem>? = null,
    @SerializedName("menuClass")
    val menuClass: String? = null,
    @SerializedName("delivery")
    val delivery: Delivery? = null,
    @SerializedName("sendToCreateOrder")
    val createOrderPricesResponse: CreateOrderPricesResponseDto? = null,
    @SerializedName("primeEligibility")
    val primeEligibility: PrimeEligibilityDto? = null,
    @SerializedName("partnerDelivery")
    val partnerDelivery: Boolean? = null,
    @SerializedName("isPrepaid")
    val isPrepaid: Boolean? = null,
) {

    // Builds the summary in one pass and fails fast. A missing currency, cartId, delivery price or
    // any required invoice amount throws MappingException. Missing optional parts (offer, coupon,
    // prime eligibility) become null, and partnerDelivery and isPrepaid fall back to false.
    fun toCartDetails(): CartSummaryResponse {
        // A null vatAndCurrency also throws here. Once this line passes, vatAndCurrency is
        // smart-cast to non-null, and the vatPercentage and toVatCurrency lines below rely on
        // that.
        val currency = vatAndCurrency?.currency ?: throw MappingException("MappingException")
        val orderId = cartId ?: throw MappingException("MappingException")
        // The delivery block's calculated price wins, and the sendToCreateOrder price is used only
        // when it is null. For example, delivery absent and deliveryPrice 5.0 gives 5.0. A
        // calculatedDeliveryPrice of 0.0 is kept, because only null falls through.
        val warfaPrice = delivery?.calculatedDeliveryPrice
            ?: createOrderPricesResponse?.deliveryPrice

        // A zero Wafarha price is treated as no saved amount
        val savedAmount = delivery?.calculatedWafarhaPrice?.takeIf { it != 0.0 }
        val invoice = invoiceBeforeDiscount.toDomainInvoice(savedAmount)
            ?: throw MappingException("MappingException")

        // The coupon is passed in so that a loyalty entry can take its message, validity and name.
        // An offer missing total, vatCost or subTotal maps to null instead of throwing.
        val offerResponse = offer?.toDomainOffer(coupon)
        // This local shadows the property of the same name, so from here on primeEligibility means
        // the mapped value.
        val primeEligibility = primeEligibility?.toPrimeEligibility()

        // A missing VAT percentage is treated as 0.0 rather than as an error.
        val vatPercentage = vatAndCurrency.vatPercentage ?: 0.0
        if (warfaPrice == null || invoiceBeforeDiscount.subTotal == null || invoiceBeforeDiscount.total == null ||
            invoiceBeforeDiscount.vatCost == null
        ) {
            throw MappingException("MappingException")
        }
        // The arguments are positional and all Doubles, so their order (delivery price, subTotal,
        // total, vatCost) must follow the constructor. A reordered parameter list would swap the
        // amounts without a compile error.
        val createOrderPrices = CreateOrderPricesResponse(
            warfaPrice,
            invoiceBeforeDiscount.subTotal,
            invoiceBeforeDiscount.total,
            invoiceBeforeDiscount.vatCost
        )

        // When no coupon was sent, this stays null; otherwise toCouponInfo fills its defaults.
        val couponResponse = coupon?.toCouponInfo()
        val vatAndCurrencyResponse = vatAndCurrency.toVatCurrency()
        return CartSummaryResponse(
            currency = currency,
            cartId = orderId,
            invoiceBeforeDiscount = invoice,
            offer = offerResponse,
            primeEligibility = primeEligibility,
            vatPercentage = vatPercentage,
            createOrderPricesResponse = createOrderPrices,
            coupon = couponResponse,
            vatAndCurrency = vatAndCurrencyResponse,
            partnerDelivery = partnerDelivery ?: false,
            isPrepaid = isPrepaid ?: false,
        )
    }

    // Carries the currency, the VAT rate and the wallet balance. Only currency is mandatory when
    // mapped.
    data class VatAndCurrency(
        @SerializedName("currency")
        val currency: String? = null,
        @SerializedName("vatPercentage")
        val vatPercentage: Double? = null,
        @SerializedName("walletAmount")
        val walletAmount: Double? = null,
    ) {

        /**
         * The fully qualified name is needed because this nested class has the same simple name as
         * the domain class. Currency is required, and the VAT rate and wallet amount default to
         * 0.0.
         */
        fun toVatCurrency() = net.fendevik.cart.payment.domain.model.VatAndCurrency(
            currency = currency ?: throw MappingException("MappingException"),
            vatPercentage = vatPercentage ?: 0.0,
            walletAmount = walletAmount ?: 0.0,
        )
    }

    data class InvoiceBeforeDiscount(
        @SerializedName("subTotal")
        val subTotal: Double? = null,
        @SerializedName("delivery")
        val delivery: Double? = null,
        @SerializedName("total")
        val total: Double? = null,
        @SerializedName("vatCost")
        val vatCost: Double? = null,
        @SerializedName("couponAmount")
        val couponAmount: Double? = null,
    ) {

        /**
         * Returns null instead of throwing, which leaves the failure decision to toCartDetails.
         * tipValue is always 0.0. savedAmount arrives already filtered, so a
         * calculatedWafarhaPrice of 0.0 reaches here as null.
         */
        fun toDomainInvoice(savedAmount: Double?): net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount? {
            if (total == null || vatCost == null || delivery == null || subTotal == null) return null
            return net.fendevik.orderdetail.domain.model.InvoiceBeforeDiscount(
                delivery = delivery,
                subTotal = subTotal,
                total = total,
                vatCost = vatCost,
                tipValue = 0.0,
                savedAmountWhenUsingPrime = savedAmount
            )
        }
    }

    data class Offer(
        @SerializedName("offerId")
        val offerId: Long? = null,
        @SerializedName("delivery")
        val delivery: Double? = null,
        @SerializedName("prime")
        val prime: Boolean? = null,
        @SerializedName("subTotal")
        val subTotal: Double? = null,
        @SerializedName("total")
        val total: Double? = null,
        @SerializedName("vatCost")
        val vatCost: Double? = null,
        @SerializedName("couponAmount")
        val couponAmount: Double? = null,
        @SerializedName("comboItemList")
        val comboItemList: List<ComboItemList>? = null,
    ) {

        /**
         * Requires total, vatCost and subTotal. delivery may still be null and is passed through
         * as it is, while prime defaults to false.
         */
        fun toDomainOffer(coupon: Coupon?): net.fendevik.orderdetail.domain.model.Offer? {
            if (total == null || vatCost == null || subTotal == null) return null

            // A Loyalty is built only when the offer itself has a couponAmount; the coupon's
            // couponAmount is never read here. For example, couponAmount 10.0 with no coupon and
            // no offerId gives offerAmount 10.0, empty message and loyaltyOfferName, isValid false and
            // offerId 0.
            val loyalty: Loyalty? = couponAmount?.let {
                Loyalty(
                    message = coupon?.couponMessage ?: "",
                    offerAmount = it,
                    offerId = offerId ?: 0L,
                    isValid = coupon?.validCoupon ?: false,
                    loyaltyOfferName = coupon?.couponName ?: ""
                )
            }

            // offerId stays nullable in the domain offer, unlike the loyalty entry, which replaces
            // a missing offerId with 0.
            return net.fendevik.orderdetail.domain.model.Offer(
                delivery = delivery,
                prime = prime ?: false,
                offerId = offerId,
                subTotal = subTotal,
                total = total,
                vatCost = vatCost,
                loyalty = loyalty,
            )
        }
    }

    data class Coupon(
        @SerializedName("couponType")
        val couponType: String? = null,
        @SerializedName("couponMessage")
        val couponMessage: String? = null,
        @SerializedName("couponAmount")
        val couponAmount: Double? = null,
        @SerializedName("validCoupon")
        val validCoupon: Boolean? = null,
        @SerializedName("couponName")
        val couponName: String? = null,
    ) {

        /**
         * Every field gets a default, so this never fails. A missing couponType becomes
         * "DISCOUNT", and a missing validCoupon becomes false.
         */
        fun toCouponInfo() = net.fendevik.cart.payment.domain.model.Coupon(
            couponAmount = couponAmount ?: 0.0,
            couponMessage = couponMessage ?: "",
            couponType = couponType ?: "DISCOUNT",
            validCoupon = validCoupon ?: false,
            couponName = couponName ?: ""
        )
    }

    // All coordinates are nullable, so a location can arrive partly filled.
    data class DeliveryLocation(
        @SerializedName("branchId")
        val branchId: Long? = null,
        @SerializedName("longitude")
        val longitude: Double? = null,
        @SerializedName("latitude")
        val latitude: Double? = null,
    )

    // Has the same shape as DeliveryLocation, without the branch id.
    data class CustomerLocation(
        @SerializedName("longitude")
        val longitude: Double? = null,
        @SerializedName("latitude")
        val latitude: Double? = null,
    )

    // Also nested inside ComboItemList.menuItemList, so a change here changes how combo contents
    // parse too.
    data class MenuItem(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("quantity")
        val quantity: Int? = null,
        @SerializedName("price")
        val price: Double? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("currency")
        val currency: String? = null,
        @SerializedName("branchAvailable")
        val branchAvailable: Boolean? = null,
        @SerializedName("timeAvailable")
        val timeAvailable: Boolean? = null,
        @SerializedName("options")
        val options: List<MenuItemOption>? = null,
        @SerializedName("choices")
        val choices: List<MenuItemChoice>? = null,
    )

    // Option ids are Strings, while MenuItemChoice ids are Longs, matching the payload types.
    data class MenuItemOption(
        @SerializedName("id")
        val id: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("quantity")
        val quantity: Int? = null,
    )

    data class MenuItemChoice(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("name")
        val name: String? = null,
    )

    // toCartDetails reads only calculatedDeliveryPrice, which becomes the delivery price, and
    // calculatedWafarhaPrice, which becomes the saved amount when it is non-zero.
    data class Delivery(
        @SerializedName("tier")
        val tier: Tier? = null,
        @SerializedName("appliedOffer")
        val appliedOffer: AppliedOffer? = null,
        @SerializedName("originalDeliveryPrice")
        val originalDeliveryPrice: Double? = null,
        @SerializedName("calculatedDeliveryPrice")
        val calculatedDeliveryPrice: Double? = null,
        @SerializedName("calculatedWafarhaPrice")
        val calculatedWafarhaPrice: Double? = null,
    )

    // The key "sponser" is matched literally by Gson, so its spelling must stay as the payload
    // sends it. offerType and segment are parsed as Doubles.
    data class AppliedOffer(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("englishName")
        val englishName: String? = null,
        @SerializedName("arabicName")
        val arabicName: String? = null,
        @SerializedName("englishDescription")
        val englishDescription: String? = null,
        @SerializedName("arabicDescription")
        val arabicDescription: String? = null,
        @SerializedName("offerType")
        val offerType: Double? = null,
        @SerializedName("segment")
        val segment: Double? = null,
        @SerializedName("amount")
        val amount: Double? = null,
        @SerializedName("contribution")
        val contribution: Double? = null,
        @SerializedName("sponser")
        val sponser: Int? = null,
    )

    // startTier and endTier are Doubles. The key "sanedAdjustmenPrice" must keep this exact
    // spelling for Gson to fill the field.
    data class Tier(
        @SerializedName("id")
        val id: Long? = null,
        @SerializedName("tierEnglishName")
        val tierEnglishName: String? = null,
        @SerializedName("tierArabicName")
        val tierArabicName: String? = null,
        @SerializedName("startTier")
        val startTier: Double? = null,
        @SerializedName("endTier")
        val endTier: Double? = null,
        @SerializedName("sanedPrice")
        val sanedPrice: Double? = null,
        @SerializedName("sanedAdjustmenPrice")
        val sanedAdjustmenPrice: Double? = null,
    )

    // Each combo carries full MenuItem entries together with its own price, quantity and comment.
    data class ComboItemList(
        @SerializedName("menuItemList")
        val menuItemList: List<MenuItem>? = null,
        @SerializedName("comment")
        val comment: String? = null,
        @SerializedName("price")
        val price: Double? = null,
        @SerializedName("quantity")
        val quantity: Int? = null,
        @SerializedName("comboId")
        val comboId: Long? = null,
    )
}

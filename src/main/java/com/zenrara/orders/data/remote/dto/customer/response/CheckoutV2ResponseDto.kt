/*
 * Describes a checkout response for kotlinx.serialization to decode into nested immutable data
 * classes: a root with store, user and cart sections, where the cart holds items, amounts and
 * validation issues, and each item holds a product with its variant options and discount. Every
 * property is nullable and defaults to null, so a key missing from the JSON leaves that property
 * null and decoding does not fail on it. No logic runs here, so callers must handle null at every
 * level.
 */
package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the three top-level keys are renamed, to the capitalised "Store", "User" and "Cart"; every
 * nested key must match its Kotlin property name exactly. For example, {"Store":{"id":5}} gives a
 * store with id 5 and all its other fields null, and null user and cart.
 */
@Serializable
data class CheckoutV2ResponseDto(
    @SerialName("Store")
    val store: StoreResponseDto? = null,

    @SerialName("User")
    val user: UserResponseDto? = null,

    @SerialName("Cart")
    val cart: CartResponseDto? = null
) {
    /**
     * Both id and storeId are decoded, as Long and Int, and so are name and storeName, as separate
     * keys; nothing here links them. canCheckout and checkoutErrorMessage also appear on the cart
     * and are decoded separately.
     */
    @Serializable
    data class StoreResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val isOpen: Boolean? = null,
        val availableSchedulingTimes: List<AvailableScheduleDto>? = null,
        val acceptsBuyNowPayLater: Boolean? = null,
        val acceptsGiftOrders: Boolean? = null,
        val hasGiftWrapping: Boolean? = null,
        val giftWrappingFee: Double? = null,
        val orderTypes: List<Int>? = null,
        val storeId: Int? = null,
        val storeName: String? = null,
        val logoUrl: String? = null,
        val vatRate: Double? = null,
        val deliveryChargePrice: Double? = null,
        val deliveryChargePriceWithoutVat: Double? = null,
        val deliveryChargePriceVat: Double? = null,
        val originalDeliveryChargePrice: Double? = null,
        val tin: String? = null,
        val canCheckout: Boolean? = null,
        val checkoutErrorMessage: String? = null,
        val currencyCode: String? = null,
        val countryCode: String? = null,
        val countryId: Long? = null
    ) {
        /**
         * Time strings are kept as received and are not parsed.
         */
        @Serializable
        data class AvailableScheduleDto(
            val day: String? = null,
            val availableTimes: List<String>? = null
        )
    }

    /**
     * These currency and country fields are separate from the store's fields of the same names, so
     * the two may differ.
     */
    @Serializable
    data class UserResponseDto(
        val isPrime: Boolean? = null,
        val walletBalance: Double? = null,
        val currencyCode: String? = null,
        val countryCode: String? = null,
        val countryId: Long? = null
    )

    /**
     * An empty validationIssues array decodes to an empty list, but a missing key decodes to null.
     * cartType stays a raw Int.
     */
    @Serializable
    data class CartResponseDto(
        val cartItems: List<CartItemDto>? = null,
        val amounts: AmountsDto? = null,
        val canCheckout: Boolean? = null,
        val checkoutErrorMessage: String? = null,
        val validationIssues: List<ValidationIssueDto>? = null,
        val isPrimeOrder: Boolean? = null,
        val primeMinimumOrderAmount: Double? = null,
        val canCheckoutWithBuyNowPayLater: Boolean? = null,
        val buyNowPayLaterMessage: String? = null,
        val isValidCoupon: Boolean? = null,
        val couponMessage: String? = null,
        val cartType: Int? = null
    ) {
        /**
         * Nothing here checks that totalPrice equals quantity times unitPrice; all three are
         * decoded as given.
         */
        @Serializable
        data class CartItemDto(
            val id: Long? = null,
            val itemId: String? = null,
            val variantId: String? = null,
            val quantity: Int? = null,
            val unitPrice: Double? = null,
            val totalPrice: Double? = null,
            val itemTypeId: Int? = null,
            val status: Int? = null,
            val product: ProductDto? = null
        ) {
            /**
             * This storeId is a String, unlike the store's Int storeId, so matching the two needs
             * a conversion.
             */
            @Serializable
            data class ProductDto(
                val arabicName: String? = null,
                val englishName: String? = null,
                val arabicDescription: String? = null,
                val englishDescription: String? = null,
                val sku: String? = null,
                val price: Double? = null,
                val originalPrice: Double? = null,
                val tax: Double? = null,
                val taxType: Double? = null,
                val defaultImage: String? = null,
                val commissionValue: Double? = null,
                val isHidden: Boolean? = null,
                val isSoldOut: Boolean? = null,
                val quantity: Int? = null,
                val returnable: Boolean? = null,
                val productIntegrationId: String? = null,
                val variantIntegrationId: String? = null,
                val status: Int? = null,
                val productType: Int? = null,
                val branchId: String? = null,
                val storeId: String? = null,
                val selectedVariantOptions: List<SelectedVariantOptionDto>? = null,
                val isHaveValidDiscount: Boolean? = null,
                val discount: DiscountDto? = null,
                val totalOriginalPrice: Double? = null
            ) {
                /**
                 * Property names double as JSON keys, so each spelling here must match the
                 * server's key exactly; renaming one changes the key it reads.
                 */
                @Serializable
                data class SelectedVariantOptionDto(
                    val integrationId: String? = null,
                    val varaintOptionId: String? = null,
                    val varaintOptionArabicName: String? = null,
                    val varaintOptionEnglsihName: String? = null,
                    val varaintOptionValueId: String? = null,
                    val varaintOptionValueArabicName: String? = null,
                    val varaintOptionValueEnglishName: String? = null
                )

                /**
                 * startOn and endOn stay raw strings with no date parsing.
                 */
                @Serializable
                data class DiscountDto(
                    val id: Long? = null,
                    val productIntegrationId: String? = null,
                    val arabicName: String? = null,
                    val englishName: String? = null,
                    val discountType: Int? = null,
                    val discountStatus: Int? = null,
                    val discountValue: Double? = null,
                    val startOn: String? = null,
                    val endOn: String? = null,
                    val limitQuantity: Int? = null,
                    val limitPerUser: Int? = null
                )
            }
        }

        /**
         * A missing amount decodes to null, not zero, so callers that add amounts must choose a
         * default.
         */
        @Serializable
        data class AmountsDto(
            val totalPrice: Double? = null,
            val totalPriceVat: Double? = null,
            val totalPriceWithoutVat: Double? = null,
            val originalDeliveryChargePrice: Double? = null,
            val deliveryChargePrice: Double? = null,
            val deliveryChargePriceWithoutVat: Double? = null,
            val deliveryChargePriceVat: Double? = null,
            val walletDiscountPrice: Double? = null,
            val couponDiscountPrice: Double? = null,
            val deliveryDiscountPrice: Double? = null,
            val cashback: Double? = null,
            val totalVat: Double? = null,
            val totalAmount: Double? = null,
            val previousDebt: Double? = null
        )

        /**
         * Pairs a raw Int type with its message.
         */
        @Serializable
        data class ValidationIssueDto(
            val type: Int? = null,
            val message: String? = null
        )
    }
}

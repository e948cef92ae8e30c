/*
 * Models the cart details payload as kotlinx.serialization data classes. A top-level cart holds a
 * list of cart items and one branch. Each item carries its variant options, images, discount and
 * status. The branch nests its store, city, cash-on-delivery settings, order types and weekly
 * schedules. Every property is nullable and has a default, so a key missing from the JSON decodes
 * to that default instead of failing. Properties without @SerialName match JSON keys by their
 * exact Kotlin names, so renaming one changes which key it reads.
 */
package com.zenrara.branches.data.remote.dto.addToCart.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartDetailsResponseDto(
    val id: Long? = null,
    val createdOn: String? = null,
    val userId: String? = null,
    val totalPrice: Double? = null,
    val internalTotalPrice: Double? = null,
    val canCheckout: Boolean? = null,
    val checkoutErrorMessage: String? = null,
    val cartItems: List<CartProductDto>? = null,
    val branch: CartBranchDto?=null,
    val isCouponAvailable: Boolean? = null,
    @SerialName("isPrime")
    val isPrimeOrder: Boolean? = null,
    val primeMinimumOrderAmount: Double? = null,
    val minimumOrderAmount: Double? = null
) {
    /**
     * isHaveValidDiscount defaults to false, unlike the other fields. A missing key gives false,
     * but an explicit null in the JSON still gives null, so readers must handle both. The item
     * status arrives under the key catItemStatus and lands in cartItemStatus.
     */
    @Serializable
    data class CartProductDto(
        val id: Long? = null,
        val itemId: String? = null,
        val variantId: String? = null,
        val selectedVariantOptions: List<SelectedVariantOptionDto>? = null,
        val quantity: Int? = null,
        val unitPrice: Double? = null,
        val totalPrice: Double? = null,
        val internalUnitPrice: Double? = null,
        val internalTotalPrice: Double? = null,
        val itemName: String? = null,
        val itemArabicName: String? = null,
        val itemEnglishName: String? = null,
        val defaultImage: String? = null,
        val images: List<ProductImageDto>? = null,
        @SerialName("catItemStatus")
        val cartItemStatus: CartItemStatusDto? = null,
        val isHaveValidDiscount: Boolean? = false,
        val discount: ProductDiscountResponseDto?=null,
        val originalPrice: Double?=null,
        val totalOriginalPrice: Double? = null
    ) {
        @Serializable
        data class SelectedVariantOptionDto(
            val integrationId: String? = null,
            val varaintOptionArabicName: String? = null,
            val varaintOptionEnglsihName: String? = null,
            val varaintOptionId: String? = null,
            val varaintOptionValueArabicName: String? = null,
            val varaintOptionValueEnglishName: String? = null,
            val varaintOptionValueId: String? = null
        )


        /**
         * Each image is a URL plus an integrationId, and either may be absent.
         */
        @Serializable
        data class ProductImageDto(
            val url: String? = null,
            val integrationId: String? = null
        )

        /**
         * discountType and discountStatus stay raw integers, and startOn and endOn stay raw
         * strings. No mapping or date parsing happens here.
         */
        @Serializable
        data class ProductDiscountResponseDto(
            val id: Long?=null,
            val productIntegrationId: String?=null,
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


        /**
         * The status id is an Int, while the cart and item ids are Long.
         */
        @Serializable
        data class CartItemStatusDto(
            val id: Int? = null,
            val name: String? = null,
            val arabicName: String? = null,
            val englishName: String? = null
        )

    }

    /**
     * orderTypes and contactNumbers allow null elements as well as a null list. For example,
     * [null, {"type":1}] decodes to a two-element list whose first entry is null, so both levels
     * need handling.
     */
    @Serializable
    data class CartBranchDto(
        val isAllowNowDeliveryOrder: Boolean? = null,
        val isAllowScheduledOrder: Boolean? = null,
        val isAllowGiftOrder: Boolean? = null,
        val isAllowPickupOrder: Boolean? = null,
        val isAllowCODOrder: Boolean? = null,
        val acceptsBuyNowPayLater: Boolean? = null,
        val orderTypes: List<BranchOrderTypeDto?>? = null,
        val codSettings: BranchCodDto? = null,
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val store: CartBranchStoreDto? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val distance: Double? = null,
        val isOpen: Boolean? = null,
        val isExpress: Boolean? = null,
        val contactNumbers: List<String?>? = null,
        val schedules: List<BranchScheduleDto>? = null,
        val city: BranchCityDto? = null
    ){
        /**
         * Currency and country codes come as plain strings with no validation.
         */
        @Serializable
        data class BranchCityDto(
            val currencyCode: String? = null,
            val countryCode: String? = null,
            val countryId: Long? = null
        )
        /**
         * minOrderAmount and maxOrderAmount are not checked against each other or against the cart
         * total here.
         */
        @Serializable
        data class BranchCodDto(
            val isEnabled: Boolean? = null,
            val minOrderAmount: Double? = null,
            val maxOrderAmount: Double? = null
        )

        /**
         * type is kept as the raw integer, alongside the three string fields as received.
         */
        @Serializable
        data class BranchOrderTypeDto(
            val type: Int? = null,
            val typeString: String? = null,
            val arabicTypeString: String? = null,
            val englishTypeString: String? = null
        )

        /**
         * Holds the list of day entries, and scheduleType is again a raw integer.
         */
        @Serializable
        data class BranchScheduleDto(
            val id: Long? = null,
            val branchScheduleDays: List<BranchScheduleEntryDto>? = null,
            val scheduleType: Int? = null,
            val scheduleTypeString: String? = null,
            val arabicScheduleTypeString: String? = null,
            val englishScheduleTypeString: String? = null
        )

        /**
         * Opening hours arrive under branchScheduleOpeningHours. isClosed is a separate flag, so
         * an entry may carry hours and still be marked closed.
         */
        @Serializable
        data class BranchScheduleEntryDto(
            val day: Int? = null,
            val dayString: String? = null,
            val arabicDayString: String? = null,
            val englishDayString: String? = null,
            @SerialName("branchScheduleOpeningHours")
            val openingHours: List<ScheduleOpenHoursDto>? = null,
            val isClosed: Boolean? = null
        )

        /**
         * startHour and endHour stay strings, and their format is neither parsed nor checked.
         */
        @Serializable
        data class ScheduleOpenHoursDto(
            val startHour: String? = null,
            val endHour: String? = null

            )


        /**
         * The store id is a String, unlike the Long ids of the branch and the cart.
         */
        @Serializable
        data class CartBranchStoreDto(
            val id: String? = null,
            val name: String? = null,
            val arabicName: String? = null,
            val englishName: String? = null,
            val logoUrl: String? = null,
            val description: String? = null,
            val arabicDescription: String? = null,
            val englishDescription: String? = null
        )
    }

}

/*
 * Defines the kotlinx.serialization shape of one order in an orders response. The order record
 * nests a branch, the branch nests a store, and the order also carries an optional rejection and
 * order type. Every property is nullable and defaults to null, so an absent JSON key decodes to
 * null instead of failing. Where @SerialName appears, the JSON key differs from the Kotlin name.
 * Renaming those properties is safe, but renaming any other property changes the key that decoding
 * expects.
 */
package com.zenrara.home.data.remote.dto.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys mapped to other names on this class are "branch", "couponCashbackPrice" (read into
 * cashback), "orderNote" (read into notes) and "rejection". Prices and VAT come as separate
 * nullable Doubles, and the class does not compute or check any relation between them. Status,
 * type and payment fields are raw Int ids, so callers interpret their meaning.
 */
@Serializable
data class GetOrdersItemDto(
    val id: Long? = null,
    val createdOn: String? = null,
    val updatedOn: String? = null,
    val fullName: String? = null,
    val mobileNo: String? = null,
    val branchId: Long? = null,
    val storeId: Long? = null,
    @SerialName("branch")
    val orderCustomerBranchResponseDto: OrderBranchResponseDto? = null,
    val couponAmount: Double? = null,
    val couponCode: String? = null,
    val isGiftOrder: Boolean? = null,
    val isScheduledOrder: Boolean? = null,
    val orderStatusId: Int? = null,
    val orderTypeId: Int? = null,
    val orderScheduledOn: String? = null,
    val paymentTypeId: Int? = null,
    val paymentStatusId: Int? = null,
    val paymentId: String? = null,
    val invoiceUrl: String? = null,
    val showPaymentButton: Boolean? = null,
    val canChangePaymentMethod: Boolean? = null,
    val totalPrice: Double? = null,
    val totalPriceVat: Double? = null,
    val totalPriceWithoutVat: Double? = null,
    val deliveryChargePrice: Double? = null,
    val deliveryChargePriceVat: Double? = null,
    val deliveryChargePriceWithoutVat: Double? = null,
    val originalDeliveryChargePrice: Double? = null,
    val totalVat: Double? = null,
    val totalAmount: Double? = null,
    val couponDiscountPrice: Double? = null,
    val deliveryDiscountPrice: Double? = null,
    @SerialName("couponCashbackPrice")
    val cashback: Double? = null,
    val walletDiscountPrice: Double? = null,
    val tin: String? = null,
    @SerialName("orderNote")
    val notes: String? = null,
    val canCancelOrder: Boolean? = null,
    val canReturnOrder: Boolean? = null,
    val canReviewOrder: Boolean? = null,
    val canTrackOrder: Boolean? = null,
    val canReorder: Boolean? = null,
    val canCheckoutWithBuyNowPayLater: Boolean? = null,
    val buyNowPayLaterMessage: String? = null,
    val isPrimeOrder: Boolean? = null,
    @SerialName("rejection")
    val orderRejection: OrderRejectionReasonDto? = null,
    val orderType: OrderTypeDto? = null,
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val countryId: Long? = null,
) {
    // Store data reached only through the branch's "store" key. Names, descriptions, type strings
    // and return terms each come as a base value plus Arabic and English variants, and which one
    // to show is left to callers.
    @Serializable
    data class OrderStoreResponseDto(
        val id: Long? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val logoUrl: String? = null,
        val description: String? = null,
        val arabicDescription: String? = null,
        val englishDescription: String? = null,
        val type: Long? = null,
        val typeString: String? = null,
        val arabicTypeString: String? = null,
        val englishTypeString: String? = null,

        val isReturnAllowed: Boolean? = null,
        val returnPolicyDays: Long? = null,
        val returnPolicyTerms: String? = null,
        val arabicReturnPolicyTerms: String? = null,
        val englishReturnPolicyTerms: String? = null,
    )

    // Decoded from the order's "branch" key, it holds the nested store under the JSON key "store".
    @Serializable
    data class OrderBranchResponseDto(
        val id: Long? = null,
        @SerialName("store")
        val orderCustomerStoreResponseDto: OrderStoreResponseDto? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
        val cityId: Long? = null,
        val latitude: Double? = null,
        val longitude: Double? = null,
        val street: String? = null,
        val district: String? = null,
        val zipCode: String? = null,
        val isOpen: Boolean? = null,
        val distance: Double? = null,
        val timeoutInterval: Int? = null,
        val acceptsBuyNowPayLater: Boolean? = null,
        val giftWrappingFee: Double? = null,

    )

    // The JSON keys rejectionArabicName and rejectionEnglishName fill properties whose names
    // reverse those word orders. outOfStockOrderItems is decoded as one plain string, not as a
    // list.
    @Serializable
    data class OrderRejectionReasonDto(
        val rejectionType: Int? = null,
        val busyForMinutes: Int? = null,
        val outOfStockOrderItems: String? = null,
        val rejectionName: String? = null,
        @SerialName("rejectionArabicName")
        val rejectionNameArabic: String? = null,
        @SerialName("rejectionEnglishName")
        val rejectionNameEnglish: String? = null,
    )

    // Decoded from the order's "orderType" key, it has its own id next to the parent's
    // orderTypeId. The code does not check that the two ids match.
    @Serializable
    data class OrderTypeDto(
        val id: Int? = null,
        val name: String? = null,
        val arabicName: String? = null,
        val englishName: String? = null,
    )
}

/*
 * Describes one product line of a customer order: prices, quantity, image and branch, and text in
 * both languages. It also holds redemption code, image, PIN, URL, instructions and expiry, all
 * kept as unparsed strings. A nested Discount gives the discount labels and original price.
 */
package com.zenrara.orders.domain.model.customer

/**
 * Text comes in English/Arabic pairs; only currency and country fields may be null. variantName
 * holds one text per selected variant option.
 */
data class OrderCustomerProductItems(
    val id: Int,
    val integrationId: String,
    val nameEnglish: String,
    val nameArabic: String,
    val variantName: List<String>,
    val productPrice: Double,
    val totalPrice: Double,
    val quantity: Int,
    val imageUrl: String,
    val branchId: Long,
    val descriptionEnglish: String,
    val descriptionArabic: String,
    val discount: Discount,
    val redeemableCode: String,
    val redeemableCodeImage: String,
    val redeemableCodeExpiryDate: String,
    val redeemablePin: String,
    val redeemableUrl: String,
    val redemptionInstructions: String,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?,
) {
    /**
     * Has no discount amount field, only a flag, a kind, labels, texts and originalPrice.
     */
    data class Discount(
        val isDiscount: Boolean,
        val discountType: DiscountType,
        val discountLabelEnglish: String,
        val discountLabelArabic: String,
        val discountTextEnglish: String,
        val discountTextArabic: String,
        val originalPrice: Double,
    ) {
        /**
         * Only two kinds exist, so a when over this type needs just two branches.
         */
        enum class DiscountType { FIXED, PERCENTAGE }
    }
}

/*
 * Holds one wishlist entry as immutable data: item and branch ids, a numeric type with its string
 * form, paired English and Arabic text, price, rating and distance figures, availability flags and
 * a nested Discount; only currency, country code and country id may be null.
 */
package com.zenrara.wishlist.domain.model

/**
 * Domain model representing a wishlist item.
 */
data class WishlistItem(
    val id: Int,
    val itemId: String,
    val branchId: Long,
    val type: Int,
    val typeString: String,
    val productNameEnglish: String,
    val productNameArabic: String,
    val branchNameEnglish: String,
    val branchNameArabic: String,
    val storeNameEnglish: String,
    val storeNameArabic: String,
    val storeDescriptionEnglish: String,
    val storeDescriptionArabic: String,
    val productCategoryNameEnglish: String,
    val productCategoryNameArabic: String,
    val productPrice: Double,
    val branchRating: Double,
    val branchNumberOfRatings: Int,
    val branchDistance: Double,
    val imageUrl: String,
    val discount: Discount,
    val isSoldOut: Boolean,
    val isOpen: Boolean,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?
) {
    /**
     * Discount information for the item.
     */
    data class Discount(
        val isDiscount: Boolean,
        val discountType: DiscountType,
        val discountLabelEnglish: String,
        val discountLabelArabic: String,
        val discountTextEnglish: String,
        val discountTextArabic: String,
        val originalPrice: Double
    ) {
        /**
         * Enum representing the type of discount.
         */
        enum class DiscountType {
            /**
             * Declaration order sets each constant's ordinal, so reordering changes the ordinal of
             * each constant.
             */
            FIXED,
            PERCENTAGE
        }
    }

    /**
     * This empty companion still gives WishlistItem.Companion as a receiver for extension
     * functions.
     */
    companion object
}

/*
 * Holds a product listed at a store branch, with its price, sold-out and favorite flags, optional
 * currency and country data, and a nested discount description.
 */
package com.zenrara.industries.domain.model

data class NearestProductDetailsItem(
    val arabicName: String,
    val branchName: String,
    val defaultImage: String,
    val englishName: String,
    val integrationId: String,
    val price: Double,
    val storeName: String,
    val branchId : Long,
    val discount: Discount,
    val isSoldOut : Boolean,
    val showFavorite : Boolean,
    val isFavorite : Boolean,
    val currencyCode : String?,
    val countryCode : String?,
    val countryId : Long?
){
    /**
     * Discount labels and texts come in both English and Arabic, and originalPrice sits beside the
     * product's own price.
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
        enum class DiscountType {
            FIXED, PERCENTAGE
        }
    }
}

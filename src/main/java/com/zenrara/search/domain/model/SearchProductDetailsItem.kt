/*
 * Immutable value types for one product entry: Arabic and English names, store and branch, price,
 * sold-out and favorite flags, and a nested discount record with paired English and Arabic label
 * and text plus an original price.
 */
package com.zenrara.search.domain.model

data class SearchProductDetailsItem(
    val arabicName: String,
    val branchName: String,
    val defaultImage: String,
    val englishName: String,
    val integrationId: String,
    val price: Double,
    val storeName: String,
    val branchId: Long,
    val discount: Discount,
    val isSoldOut: Boolean,
    val showFavorite: Boolean,
    val isFavorite: Boolean
) {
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
         * An exhaustive when over this type must handle both FIXED and PERCENTAGE.
         */
        enum class DiscountType {
            FIXED,
            PERCENTAGE
        }
    }
}

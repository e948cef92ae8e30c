/*
 * Describes one product as an immutable data class, with price, tax, stock and favorite flags, and
 * a nested Discount that holds bilingual labels and the price before discount.
 */
package com.zenrara.home.domain.model

data class Product(
    val productDescription: String,
    val productName: String,
    val branchId: Long,
    val commissionValue: Double,
    val defaultImage: String,
    val integrationId: String,
    val isHidden: Boolean,
    val isProductLevelCommssion: Boolean,
    val isProductLevelTax: Boolean,
    val isSoldOut: Boolean,
    val price: Double,
    val productType: Int,
    val quantity: Int,
    val returnable: Boolean,
    val sku: String,
    val storeName: String,
    val tax: Double,
    val taxType: Int,
    val discount: Discount,
    val showFavorite: Boolean,
    val isFavorite: Boolean,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?
) {
    /**
     * English and Arabic label and text are stored separately. originalPrice is a plain Double
     * kept beside Product.price, and the isDiscount flag is set independently of discountType.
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

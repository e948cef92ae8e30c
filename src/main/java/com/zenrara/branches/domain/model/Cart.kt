/*
 * Holds an immutable cart snapshot: totals, checkout eligibility with an error message, order
 * minimums and the list of products. Each product carries its own discount and item status.
 * Currency and country values are nullable on both the cart and each product, and
 * CartProduct.cartId links a product back to its cart.
 */
package com.zenrara.branches.domain.model

data class Cart(
    val cartId: Long, 
    val totalPrice: Double,
    val canCheckout: Boolean, 
    val checkoutErrorMessage: String, 
    val isPrimeOrder: Boolean, 
    val primeMinimumOrderAmount: Double, 
    val minimumOrderAmount: Double, 
    val products: List<CartProduct>,
    val currencyCode: String?,
    val countryCode: String?,
    val countryId: Long?
){
    /**
     * Keeps the unit productPrice and the line totalPrice alongside quantity and maxQuantity;
     * variantName is a list, and variantId may be null.
     */
    data class CartProduct(
        val id: Long, 
        val integrationId: String, 
        val variantId: String?,
        val cartId: Long, 
        val name: String, 
        val variantName: List<String>, 
        val productPrice: Double, 
        val totalPrice: Double, 
        val quantity: Int, val maxQuantity: Int, val imageUrl: String, val branchId: Long,
        val discount: Discount,
        val cartItemStatus: CartItemStatus,
        val currencyCode: String?,
        val countryCode: String?,
        val countryId: Long?
    ){
        data class Discount(
            val isDiscount: Boolean,
            val discountType: DiscountType,
            val discountLabelEnglish: String,
            val discountLabelArabic: String,
            val discountTextEnglish: String,
            val discountTextArabic: String,
            val originalPrice: Double,
            val totalOriginalPrice: Double
        ){
            enum class DiscountType {
                FIXED, PERCENTAGE
            }
        }

        /**
         * Pairs a numeric id and English and Arabic names with a ProductStatus value.
         */
        data class CartItemStatus(
            val id: Int,
            val nameEnglish: String,
            val nameArabic: String,
            val status: ProductStatus,
        ){
            enum class ProductStatus { AVAILABLE, OUT_OF_STOCK, DELETED, HIDDEN }
        }

    }
}

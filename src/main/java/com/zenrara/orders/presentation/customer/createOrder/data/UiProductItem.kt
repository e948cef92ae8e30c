/*
 * Holds a cart product for display, with prices and texts already formatted. quantity is the only
 * mutable property. Changing it in place also changes the data class's equals and hashCode
 * results.
 */
package com.zenrara.orders.presentation.customer.createOrder.data

data class UiProductItem(
    val id: Long,
    val integrationId: String,
    val variantId: String?,
    val name: String,
    val variantName: String,
    val productPrice: String,
    val totalPrice: String,
    var quantity: Int,
    val maxQuantity: Int,
    val imageUrl: String,
    val branchId: Long,
    val isQuantityLoading: Boolean = false,
    val isDiscount: Boolean,
    val discountLabel: String,
    val discountText: String,

    val originalPrice: String,
    val totalOriginalPrice: String,
    val cartItemStatusText: String,
    val showErrorLabel: Boolean,
    val isFavorite: Boolean,
    val isWishlistLoading : Boolean,
)

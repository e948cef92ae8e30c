/*
 * Holds one product for display. Price fields are preformatted strings, commission and tax stay
 * numeric, and flags cover discount, sold-out and wishlist state.
 */
package com.zenrara.cart.presentation.data

/**
 * price and originalPrice are display strings, not numbers. showFavorite and isFavorite are
 * separate flags, so a product can carry a favorite state while the control stays hidden.
 */
data class UiProductItem(
    val name: String,
    val description: String,
    val storeName: String,
    val branchId: Long,
    val commissionValue: Double,
    val defaultImage: String,
    val integrationId: String,
    val isHidden: Boolean,
    val isProductLevelCommssion: Boolean,
    val isProductLevelTax: Boolean,
    val isSoldOut: Boolean,
    val price: String,
    val productType: Int,
    val quantity: Int,
    val returnable: Boolean,
    val sku: String,
    val tax: Double,
    val taxType: Int,
    val isDiscount: Boolean,         // Indicates if an item is on discount
    val discountLabel: String,
    val discountText: String,
    val originalPrice: String,  // Price before discount
    val showFavorite: Boolean,
    val isFavorite: Boolean,
    val isWishlistLoading: Boolean
)

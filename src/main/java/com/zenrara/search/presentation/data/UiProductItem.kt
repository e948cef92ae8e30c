/*
 * Holds one product for display. Prices are already formatted as strings and localized texts are
 * already resolved.
 */
package com.zenrara.search.presentation.data

/**
 * ProductMapper fills categoryName and description with "-" and sets isWishListLoading to false,
 * so those values do not come from product data.
 */
data class UiProductItem(
    val name: String,
    val branchName: String,
    val defaultImage: String,
    val integrationId: String,
    val price: String,
    val storeName: String,
    val categoryName: String,
    val description: String,
    val showFavorite: Boolean,
    val branchId: Long,
    val isDiscount: Boolean,
    val discountLabel: String,
    val discountText: String,
    val originalPrice: String,
    val isSoldOut: Boolean,
    val isWishListLoading: Boolean,
    val isFavorite: Boolean,
)

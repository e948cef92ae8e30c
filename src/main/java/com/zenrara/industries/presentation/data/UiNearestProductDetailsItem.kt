/*
 * Holds one nearby product as values ready to render, as produced by NearestProductDetailsMapper.
 * price and originalPrice are already formatted strings rather than numbers.
 */
package com.zenrara.industries.presentation.data

data class UiNearestProductDetailsItem(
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
    val isFavorite: Boolean,
    val isWishlistLoading: Boolean
)

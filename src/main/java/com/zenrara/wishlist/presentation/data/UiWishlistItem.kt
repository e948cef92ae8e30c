/*
 * Holds one wishlist entry in the form the list shows it. Names, prices, distance and discount
 * text are plain strings, while ratings, ids and the sold-out and open flags keep typed values. id
 * is an Int, branchId is a Long and itemId is a String.
 */
package com.zenrara.wishlist.presentation.data

data class UiWishlistItem(
    val id: Int,
    val itemId: String,
    val branchId: Long,
    val type: Int,
    val typeString: String,
    val productName: String,
    val branchName: String,
    val storeName: String,
    val storeDescription: String,
    val productCategoryName: String,
    val productDescription: String,
    val productPrice: String,
    val branchRating: Double,
    val branchNumberOfRatings: Int,
    val branchDistance: String,
    val imageUrl: String,
    val showFavorite: Boolean,

    // Discount related fields
    val isDiscount: Boolean,
    val discountLabel: String,
    val discountText: String,
    val originalPrice: String,

    // Availability & operation status
    val isSoldOut: Boolean,
    val isOpen: Boolean
)

package com.zenrara.wishlist.domain.model

/**
 * Request to add or remove item from wishlist.
 */

data class ToggleWishlistRequest(
    val itemId: String?,
    val branchId: Long?,
    val type: Int?
)

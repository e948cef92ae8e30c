package com.zenrara.wishlist.domain.model

import kotlinx.serialization.Serializable

/**
 * Response from toggle wishlist operation.
 */

@Serializable
data class ToggleWishlistResponseItem(
    val itemId: String,
    val branchId: Long
)

/*
 * Serializable wishlist entry from the get-wishlist response; every field is nullable with a null
 * default, so absent JSON keys still decode.
 */
package com.zenrara.wishlist.data.remote.dto.getWishlist.response

import kotlinx.serialization.Serializable

@Serializable
data class GetWishlistResponseDto(
    val id: Int? = null,
    val itemId: String? = null,
    val branchId: Long? = null,
    val type: Int? = null,
    val typeString: String? = null,
    val branch: WishlistBranchResponseDto? = null,
    val product: WishlistProductResponseDto? = null,
)

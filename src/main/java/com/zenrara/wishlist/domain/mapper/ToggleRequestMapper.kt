/*
 * Converts a domain ToggleWishlistRequest into the remote ToggleWishlistRequestDto by copying
 * itemId, branchId and type unchanged.
 */
package com.zenrara.wishlist.domain.mapper

import com.zenrara.wishlist.data.remote.dto.toggleWishlist.request.ToggleWishlistRequestDto
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest

fun ToggleWishlistRequest.toRequest(): ToggleWishlistRequestDto {
    return ToggleWishlistRequestDto(
        itemId = itemId,
        branchId = branchId,
        type = type
    )
}

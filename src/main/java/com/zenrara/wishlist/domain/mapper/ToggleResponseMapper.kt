/*
 * Maps toggle-wishlist response DTOs to domain items one to one, keeping the list order.
 */
package com.zenrara.wishlist.domain.mapper

import com.zenrara.wishlist.data.remote.dto.toggleWishlist.response.ToggleWishlistResponseItemDto
import com.zenrara.wishlist.domain.model.ToggleWishlistResponseItem

class ToggleResponseMapper() {

    fun toResultList(apiDTO: List<ToggleWishlistResponseItemDto>): List<ToggleWishlistResponseItem> {
        // A null itemId becomes "-" and a null branchId becomes Int.MIN_VALUE widened to Long,
        // which is -2147483648L.
        return apiDTO.map { item ->
            ToggleWishlistResponseItem(
                itemId = item.itemId ?: "-",
                branchId = item.branchId ?: Int.MIN_VALUE.toLong(),
            )
        }
    }

}

/*
 * JSON request body carrying an item id, a branch id and an integer type under snake_case keys.
 */
package com.zenrara.wishlist.data.remote.dto.toggleWishlist.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is private and nullable with a null default, so callers may set any subset.
 */
@Serializable
data class ToggleWishlistRequestDto(
    @SerialName("item_id") private val itemId: String? = null,
    @SerialName("branch_id") private val branchId: Long? = null,
    @SerialName("type") private val type: Int? = null
)

/*
 * JSON response item with item id, branch id, an integer type and a type string under snake_case
 * keys.
 */
package com.zenrara.wishlist.data.remote.dto.toggleWishlist.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only itemId and branchId are readable from outside; each field defaults to null, so a key
 * missing from the JSON decodes as null.
 */
@Serializable
data class ToggleWishlistResponseItemDto(
    @SerialName("item_id") val itemId: String? = null,
    @SerialName("branch_id") val branchId: Long? = null,
    @SerialName("type") private val type: Int? = null,
    @SerialName("type_str") private val typeString: String? = null
)

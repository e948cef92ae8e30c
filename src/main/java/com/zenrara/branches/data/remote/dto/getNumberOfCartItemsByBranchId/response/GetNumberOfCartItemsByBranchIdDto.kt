/*
 * Decodes a branch cart response: id, unique-item count, and per-item entries that the JSON names
 * cartItems.
 */
package com.zenrara.branches.data.remote.dto.getNumberOfCartItemsByBranchId.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetNumberOfCartItemsByBranchIdDto(
    val id: Long? = null,
    val numberOfUniqueItems: Int? = null,
    @SerialName("cartItems")
    val branchCartItems: List<BranchCartItemDto>? = null
) {
    /**
     * Every field here is nullable with a null default, so absent keys decode as null.
     */
    @Serializable
    data class BranchCartItemDto(
        val itemId: String? = null,
        val variantId: String? = null,
        val quantity: Int? = null
    )
}

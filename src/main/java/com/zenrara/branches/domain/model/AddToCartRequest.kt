/*
 * Carries one cart addition; the item type defaults to 1 when omitted.
 */
package com.zenrara.branches.domain.model

data class AddToCartRequest(
    val itemId: String,
    val variantId: String?,
    val branchId: Long,
    val quantity: Int,
    val itemTypeId: Int = 1,
)

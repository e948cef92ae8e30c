/*
 * Add-to-cart request body whose fields all default to null, so callers can set any subset of
 * them.
 */
package com.zenrara.branches.data.remote.dto.addToCart.request

import kotlinx.serialization.Serializable

@Serializable
data class AddToCartRequestDto(
    val itemId: String?=null,
    val variantId: String?=null,
    val branchId: String?=null,
    val quantity: Int?=null,
    val itemTypeId: Int?=null,
)

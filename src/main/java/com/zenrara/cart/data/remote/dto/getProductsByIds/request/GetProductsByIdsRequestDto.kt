/*
 * Serializable request body listing the product IDs to fetch; the list itself defaults to null.
 */
package com.zenrara.cart.data.remote.dto.getProductsByIds.request

import kotlinx.serialization.Serializable

@Serializable
data class GetProductsByIdsRequestDto(
    val productsIds: List<String>? = null
)

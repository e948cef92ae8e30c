/*
 * Serializable request body holding the product ids to fetch, null by default.
 */
package com.zenrara.branches.data.remote.dto.getProductsByIds.request

import kotlinx.serialization.Serializable

@Serializable
data class GetProductsByIdsRequestDto(
    val productsIds: List<String>? = null
)

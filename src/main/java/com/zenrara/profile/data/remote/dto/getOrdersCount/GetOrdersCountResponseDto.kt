/*
 * Serializable all-orders and active-orders counts; a missing field decodes as null.
 */
package com.zenrara.profile.data.remote.dto.getOrdersCount

import kotlinx.serialization.Serializable

@Serializable
data class GetOrdersCountResponseDto(
    val allOrdersCount: Int? = null,
    val activeOrdersCount: Int? = null
)

/*
 * Request body naming one order by id, serialized under the key orderId.
 */
package com.zenrara.orders.data.remote.dto.customer.request

import kotlinx.serialization.Serializable

@Serializable
data class ReorderRequestDto(
    val orderId: Long? = null
)

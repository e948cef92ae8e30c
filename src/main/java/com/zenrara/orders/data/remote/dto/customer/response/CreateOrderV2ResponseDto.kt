/*
 * Decoded order-creation reply carrying only an orderId, null when absent.
 */
package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.Serializable

@Serializable
data class CreateOrderV2ResponseDto(
    val orderId: Long? = null,

)

/*
 * Decoded coupon-check reply; the JSON key checkout fills checkOutResponseDto, and any field
 * missing from the payload stays null.
 */
package com.zenrara.orders.data.remote.dto.customer.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CheckCouponResponseDto(
    val message: String? = null,
    val isValidCoupon: Boolean? = null,
    @SerialName("checkout")
    val checkOutResponseDto: CheckOutResponseDto? = null
)

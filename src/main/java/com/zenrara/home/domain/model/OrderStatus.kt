/*
 * Pairs a numeric status id and name with its OrderDetails.OrderState value.
 */
package com.zenrara.home.domain.model

data class OrderStatus(
    val id: Int,
    val name: String,
    val orderState: OrderDetails.OrderState
)

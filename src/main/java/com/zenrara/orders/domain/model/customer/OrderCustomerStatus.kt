/*
 * Pairs a status id and name with an OrderCustomerDetails.OrderState.
 */
package com.zenrara.orders.domain.model.customer

data class OrderCustomerStatus(
    val id: Int,
    val name: String,
    val orderState: OrderCustomerDetails.OrderState
)

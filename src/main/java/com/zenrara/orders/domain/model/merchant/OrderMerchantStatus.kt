/*
 * Pairs a status id and name with its order state.
 */
package com.zenrara.orders.domain.model.merchant

data class OrderMerchantStatus(
	val id: Int, val name: String,
	val orderState: OrderMerchantDetails.OrderState
)

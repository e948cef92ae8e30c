/*
 * Requests a new order status id together with a rejection.
 */
package com.zenrara.orders.domain.model.merchant

data class UpdateOrderStatusRequest(
	var orderStatusId: Int,
	var orderRejection: OrderRejection
) {

	abstract class OrderRejection {
		/**
		 * Every concrete rejection must supply its own hashCode.
		 */
		abstract override fun hashCode(): Int
	}
}

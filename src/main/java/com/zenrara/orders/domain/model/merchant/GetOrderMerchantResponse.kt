/*
 * Bundles the per-status counts with the list of merchant order details.
 */
package com.zenrara.orders.domain.model.merchant

data class GetOrderMerchantResponse(
    val counts: List<Count>,
    val orders: List<OrderMerchantDetails>
)

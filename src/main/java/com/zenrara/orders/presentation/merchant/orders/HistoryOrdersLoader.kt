/*
 * Collects merchant history orders for one branch into the view model's state.
 */
package com.zenrara.orders.presentation.merchant.orders

internal suspend fun OrdersViewModel.loadHistoryOrders(branchId: Int) {
	ordersRepository
		.getHistoryMerchantOrders(branchId = branchId)
		.collect(HistoryOrdersCollector(this))
}

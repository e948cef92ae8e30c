package com.zenrara.orders.presentation.merchant.orders

import kotlinx.coroutines.delay

// Polls live orders every 5 seconds while live updates are enabled
internal suspend fun OrdersViewModel.loadLiveOrders(
	branchId: Int,
	page: Int,
	pageSize: Int
) {
	// The flag is checked only before each request, so turning it off stops polling after the
	// current delay.
	while (_liveOrdersEnabled.value) {
		// Every poll requests the same page and pageSize.
		ordersRepository.getLiveMerchantOrders(
			branchId = branchId,
			page = page,
			pageSize = pageSize
		)
			.collect(LiveOrdersCollector(this))
		
		// The wait starts after collection ends, so each cycle lasts request time plus 5000 ms.
		delay(5000)
	}
}

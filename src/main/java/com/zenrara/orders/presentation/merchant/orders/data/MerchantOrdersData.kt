package com.zenrara.orders.presentation.merchant.orders.data

/**
 * The merchant's orders as the screen shows them, with the number of orders per status.
 */
data class MerchantOrdersData(
    val counts: List<UiCount>,
    val orders: List<MerchantOrder>
)

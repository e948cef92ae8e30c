/*
 * Display-ready order row: dates and prices arrive as formatted strings, while ids, status and
 * order type stay typed.
 */
package com.zenrara.home.presentation.activeOrders.data

import com.zenrara.home.domain.model.OrderStatus
import com.zenrara.home.domain.model.OrderType

/**
 * orderScheduledOn is "" when the order has no schedule; isActive covers six order states.
 */
data class UiActiveOrderItem(
    val orderId: Long,
    val storeId: Long,
    val storeName: String,
    val createdOn: String,
    val orderScheduledOn: String,
    val storeLogoUrl: String,
    val branchId: Long,
    val orderStatus: OrderStatus,
    val isActive: Boolean,
    val totalPrice: String,
    val totalAmount: String,
    val rejectionName: String,
    val orderType: OrderType,
)

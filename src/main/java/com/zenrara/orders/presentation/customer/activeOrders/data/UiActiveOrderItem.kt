/*
 * A display-ready order row built by ActiveOrderItemMapper. Its dates and prices are already
 * formatted strings, while the status and customer type keep their domain types.
 */
package com.zenrara.orders.presentation.customer.activeOrders.data

import com.zenrara.orders.domain.model.customer.OrderCustomerStatus
import com.zenrara.orders.domain.model.customer.OrderCustomerType

/**
 * orderScheduledOn is an empty string, not null, when the order has no schedule.
 */
data class UiActiveOrderItem(
    val orderId: Long,
    val storeId: Long,
    val storeName: String,
    val createdOn: String,
    val orderScheduledOn: String,
    val storeLogoUrl: String,
    val branchId: Long,
    val orderCustomerStatus: OrderCustomerStatus,
    val isActive: Boolean,
    val orderCustomerType: OrderCustomerType,
    val totalPrice: String,
    val totalAmount: String,
    val rejectionName: String
)

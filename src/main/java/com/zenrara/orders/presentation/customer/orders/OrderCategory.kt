/*
 * Defines the three order list categories, each tied to the string resource id used as its label.
 */
package com.zenrara.orders.presentation.customer.orders

import com.zenrara.orders.OrdersResourceIds

enum class OrderCategory(val label: Int) {
    ALL(OrdersResourceIds.orderCategoryAll),
    ACTIVE_ORDERS(OrdersResourceIds.orderCategoryActive),
    PAST_ORDERS(OrdersResourceIds.orderCategoryPast)
}

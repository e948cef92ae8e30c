package com.zenrara.orders.presentation.customer.createOrder.data

/**
 * How the customer receives the order chosen at checkout.
 */
enum class UiOrderType {
    DELIVERY,
    GIFT,
    PICKUP
}

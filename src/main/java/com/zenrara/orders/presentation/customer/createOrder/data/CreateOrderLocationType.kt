package com.zenrara.orders.presentation.customer.createOrder.data

/** Where the order's delivery location comes from: a saved address of one of the three types, or a point picked on the map. */
enum class CreateOrderLocationType {
    HOME,
    OFFICE,
    OTHER,
    MAP
}

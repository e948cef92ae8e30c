package com.zenrara.orders.domain.model.customer

/** Kind of the address an order is delivered to; MAP is a point picked on the map. */
enum class OrderDetailsAddressType { HOME, OFFICE, OTHER, MAP }

package com.zenrara.orders.domain.model.customer

/** Payment state of a customer order, from the order's paymentStatusId (1 to 5). */
enum class OrderPaymentStatus { PENDING, WAITING, NOT_PAID, PAID, REFUNDED }

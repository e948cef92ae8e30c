package com.zenrara.orders.domain.model.customer

/**
 * The part of the checkout a validation issue is about.
 */
enum class CheckoutErrorType {
    LOCATION,
    TIME,
    PAYMENT,
    CART,
    GIFT,
    OTHER
}

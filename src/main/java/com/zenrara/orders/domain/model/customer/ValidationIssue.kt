/*
 * Pairs a CheckoutErrorType with a message describing one validation problem.
 */
package com.zenrara.orders.domain.model.customer

data class ValidationIssue(
    val type: CheckoutErrorType,
    val message: String
)

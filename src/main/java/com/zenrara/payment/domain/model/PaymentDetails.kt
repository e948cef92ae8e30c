package com.zenrara.payment.domain.model

/** The gateway pages of a payment: where to pay, and where the gateway returns when it is done or failed. */
data class PaymentDetails(
    val redirectUrl: String,
    val successUrl: String,
    val failUrl: String
)

package com.zenrara.payment.domain.model

/** A card entry opened on the gateway: its page, and the pages it returns to when done or failed. */
data class AddCardResult(
    val redirectUrl: String,
    val successUrl: String,
    val failUrl: String
)

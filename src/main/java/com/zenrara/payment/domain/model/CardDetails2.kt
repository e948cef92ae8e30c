package com.zenrara.payment.domain.model

import kotlinx.datetime.g

/**
 * Represents saved card details
 */
data class CardDetails(
	val id: String,
	val cardHolderName: String,
	val cardNumber: String,
	val expiryDate: g,
	val scheme: CardScheme,
	val provider: String,
)

package com.zenrara.payment.domain.model

import kotlinx.datetime.LocalDate

/**
 * Represents saved card details
 */
data class CardDetails(
	val id: String,
	val cardHolderName: String,
	val cardNumber: String,
	val expiryDate: LocalDate,
	val scheme: CardScheme,
	val provider: String,
)

package com.zenrara.payment.domain.model

import kotlinx.serialization.Serializable

/**
 * Enum for credit card payment schemes
 */
@Serializable
enum class CardScheme {
	/**
	 * Serialized by constant name, so renaming an entry changes its encoded value.
	 */
	VISA,
	MASTERCARD,
	AMERICAN_EXPRESS,
	MADA,
	KNET,
	BENEFIT,
	OTHER,
}

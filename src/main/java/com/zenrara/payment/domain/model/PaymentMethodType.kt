package com.zenrara.payment.domain.model

import kotlinx.serialization.Serializable

/**
 * Enum for different payment types
 */
@Serializable
enum class PaymentMethodType {
	/**
	 * Serialized by constant name, so renaming an entry changes its encoded value.
	 */
	CASH,
	CREDIT_CARD,
	APPLE_PAY,
	TAMARA,
	SAMSUNG_PAY,
	KNET,
	BENEFIT,
	OTHER,
}

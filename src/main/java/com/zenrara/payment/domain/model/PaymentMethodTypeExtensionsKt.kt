package com.zenrara.payment.domain.model

/**
 * Whether this payment type is a digital wallet (Apple Pay or Samsung Pay)
 */
fun PaymentMethodType.isDigitalWallet(): Boolean {
	// All other types, including KNET, BENEFIT and TAMARA, return false.
	return this == PaymentMethodType.APPLE_PAY || this == PaymentMethodType.SAMSUNG_PAY
}

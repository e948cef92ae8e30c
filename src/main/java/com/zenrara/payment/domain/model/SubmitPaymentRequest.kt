/*
 * Describes one payment submission for an order, with optional saved-card details, optional Apple
 * Pay or Samsung Pay token payloads and an authorizePayment flag.
 */
package com.zenrara.payment.domain.model

/**
 * All payment options are nullable, so the type itself does not require any of them;
 * authorizePayment stays false unless the caller sets it.
 */
data class SubmitPaymentRequest(
    val orderId: Long,
    val savedCardId: String?,
    val cvv: String?,
    val applePayRequest: ApplePayRequest?,
    val samsungPayRequest: SamsungPayRequest?,
    val authorizePayment: Boolean = false
) {
    data class ApplePayRequest(val token: ApplePayToken, val paymentMethod: ApplePayPaymentMethod) {
        /**
         * Token parts are held as plain strings exactly as given; nothing here parses or checks
         * data or signature.
         */
        data class ApplePayToken(val version: String, val data: String, val signature: String, val header: ApplePayTokenHeader) {
            data class ApplePayTokenHeader(val publicKeyHash: String, val ephemeralPublicKey: String, val transactionId: String)
        }

        data class ApplePayPaymentMethod(
            val type: String,
            val displayName: String,
            val priority: Int,
        )
    }

    data class SamsungPayRequest(val token: SamsungPayToken, val paymentMethod: SamsungPayPaymentMethod) {
        data class SamsungPayToken(
            val data: String,
            val type: String,
            val version: String
        )

        data class SamsungPayPaymentMethod(
            val cardLast4Digits: String,
            val merchantRef: String,
            val method: String,
            val recurringPayment: Boolean
        )
    }
}

/*
 * Holds the payment data Samsung Pay returns: the 3-D Secure token parts, card and merchant
 * references, a recurring flag and a billing address.
 */
package com.zenrara.payment.domain.model

/**
 * Payment data returned by Samsung Pay
 */
data class SamsungPayResponse(
    val threeDS: ThreeDS,
    val cardLast4Digits: String,
    val merchantRef: String,
    val method: String,
    val recurringPayment: Boolean,
    val billingAddress: BillingAddress,
) {
    // Samsung Pay specific data structures
    data class ThreeDS(
        val data: String,
        val type: String,
        val version: String,
    )

    /**
     * toPaymentRequest does not read this; it copies only ThreeDS and the card and merchant
     * fields.
     */
    data class BillingAddress(
        val city: String,
        val country: String,
        val stateProvince: String,
        val street: String,
        val zipPostalCode: String,
    )
}

/*
 * Holds the decoded submit-payment reply: an optional follow-URL flag and optional redirect,
 * success and fail URLs.
 */
package com.zenrara.payment.data.remote.dto.submitPayment.response

import kotlinx.serialization.Serializable

@Serializable
internal data class SubmitPaymentResponseDto(
    val followPaymentUrl: Boolean? = null,
    val paymentUrls: PaymentUrlsDto? = null,
) {
    @Serializable
    data class PaymentUrlsDto(
        val redirectUrl: String? = null,
        val successUrl: String? = null,
        val failUrl: String? = null
    )
}

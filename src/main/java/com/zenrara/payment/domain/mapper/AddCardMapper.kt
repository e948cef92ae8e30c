/*
 * Converts an add-card reply into an AddCardResult.
 */
package com.zenrara.payment.domain.mapper

import com.zenrara.payment.data.remote.dto.addCard.response.AddCardResponseDto
import com.zenrara.payment.domain.model.AddCardResult

internal class AddCardMapper {
    fun map(apiDTO: AddCardResponseDto): AddCardResult {
        // A missing redirect URL throws, while absent success or fail URLs get fixed fallback
        // names instead.
        val redirectUrl = apiDTO.redirectUrl ?: throw Exception("Redirect URL cannot be null")
        val successUrl = apiDTO.successUrl ?: "PaymentSuccess"
        val failUrl = apiDTO.failUrl ?: "PaymentError"

        return AddCardResult(redirectUrl, successUrl, failUrl)
    }
}

/*
 * Converts a domain SubmitPaymentRequest into the request DTO, copying order, saved card, CVV and
 * authorization fields and wrapping any wallet token in its DTO shape.
 */
package com.zenrara.payment.domain.mapper

import com.zenrara.payment.data.remote.dto.submitPayment.request.SubmitPaymentRequestDto
import com.zenrara.payment.domain.model.SubmitPaymentRequest

internal fun SubmitPaymentRequest.toDto(): SubmitPaymentRequestDto {
    return SubmitPaymentRequestDto(
        orderId = orderId,
        savedCardId = savedCardId,
        cvv = cvv,
        token = applePayRequest?.let { request ->
            SubmitPaymentRequestDto.ApplePayTokenDto(
                version = request.token?.version,
                data = request.token?.data,
                signature = request.token?.signature,
                header = SubmitPaymentRequestDto.ApplePayTokenDto.ApplePayHeaderDto(
                    transactionID = null,
                    ephemeralPublicKey = null,
                    publicKeyHash = null
                )
            )
        },
        samsungPayToken = samsungPayRequest?.let { request ->
            SubmitPaymentRequestDto.SamsungPayTokenDto(
                data = request.token?.data
            )
        },
        paymentMethod = applePayRequest?.let { _ ->
            SubmitPaymentRequestDto.ApplePayPaymentMethodDto(
                displayName = null,
                network = null,
                type = null
            )
        },
        authorizePayment = authorizePayment
    )
}

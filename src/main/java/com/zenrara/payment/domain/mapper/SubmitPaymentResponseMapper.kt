/*
 * Turns a submit-payment reply into SubmitPaymentResponse, filling absent URLs with empty strings.
 */
package com.zenrara.payment.domain.mapper

import com.zenrara.payment.data.remote.dto.submitPayment.response.SubmitPaymentResponseDto
import com.zenrara.payment.domain.model.PaymentDetails
import com.zenrara.payment.domain.model.SubmitPaymentResponse

internal class SubmitPaymentResponseMapper {
    fun map(apiDTO: SubmitPaymentResponseDto): SubmitPaymentResponse{
        // An explicit flag wins; without it, the URL is followed only when a non-empty redirect
        // URL exists, so a null flag with redirect "" gives false.
        val requiresUrl =
            apiDTO.followPaymentUrl ?: !apiDTO.paymentUrls?.redirectUrl.isNullOrEmpty()

        val paymentDetails = PaymentDetails(
            redirectUrl = apiDTO.paymentUrls?.redirectUrl ?: "",
            successUrl = apiDTO.paymentUrls?.successUrl ?: "",
            failUrl = apiDTO.paymentUrls?.failUrl ?: ""
        )

        return SubmitPaymentResponse(
            followPaymentUrl = requiresUrl,
            paymentUrls = paymentDetails
        )
    }

}

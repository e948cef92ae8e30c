package com.zenrara.payment.domain.model

/**
 * followPaymentUrl - "paymentUrls" ifadesine gidilmesi gerekiyorsa true olur.
 */
data class SubmitPaymentResponse(
    val followPaymentUrl: Boolean,
    val paymentUrls: PaymentDetails//tarayıcı üzerinden işlem yapabilecekleri url'ler döner
)

package com.zenrara.orders.domain.mapper.customer

import com.zenrara.orders.data.remote.dto.customer.request.ChangePaymentMethodRequestDto
import com.zenrara.orders.domain.model.customer.ChangePaymentMethodRequest
import com.zenrara.payment.domain.model.PaymentMethodType

fun ChangePaymentMethodRequest.toPaymentRequest(): ChangePaymentMethodRequestDto {
    // Any payment type outside these seven maps to a null type, so only savedCardId is left to
    // identify the method.
    val type = when (paymentMethodType) {
        PaymentMethodType.CASH -> 1
        PaymentMethodType.CREDIT_CARD -> 2
        PaymentMethodType.APPLE_PAY -> 3
        PaymentMethodType.TAMARA -> 4
        PaymentMethodType.SAMSUNG_PAY -> 5
        PaymentMethodType.KNET -> 6
        PaymentMethodType.BENEFIT -> 7
        else -> null
    }
    return ChangePaymentMethodRequestDto(paymentType = type, savedCardId = savedCardId)
}

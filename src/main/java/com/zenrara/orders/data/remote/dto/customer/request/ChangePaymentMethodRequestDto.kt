/*
 * Serializable request body for changing the payment method; fields left at their null defaults
 * are omitted unless the encoder enables encodeDefaults.
 */
package com.zenrara.orders.data.remote.dto.customer.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChangePaymentMethodRequestDto(
    @SerialName("PaymentType")
    val paymentType: Int? = null,
    @SerialName("CardId")
    val savedCardId: String? = null,
)

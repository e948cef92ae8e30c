/*
 * Holds the display state of one payment option, serializable through kotlinx.serialization.
 * isSelected is the only mutable field, so selection can change in place.
 */
package com.zenrara.payment.presentation.data

import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType
import kotlinx.serialization.Serializable

/**
 * For the generated serializer to compile, PaymentMethodType and CardScheme must also be
 * serializable.
 */
@Serializable
data class UiPaymentMethod(
    val paymentMethodType: PaymentMethodType,
    val paymentLabel: String,
    val cardId: String?,
    val cardNo: String?,
    val expiryDate: String?,
    val cardScheme: CardScheme,
    val cvvRequired: Boolean,
    val cvvDigits: Int,
    val showPaymentSubLabel: Boolean,
    val paymentSubLabel: String,
    val isEnabled : Boolean,
    var isSelected: Boolean
)

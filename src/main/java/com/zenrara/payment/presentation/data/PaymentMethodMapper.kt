/*
 * Turns a saved card into a credit-card payment option for the UI. CVV rules are chosen by card
 * scheme, and every option starts enabled and unselected.
 */
package com.zenrara.payment.presentation.data

import com.zenrara.payment.domain.model.CardDetails
import com.zenrara.payment.domain.model.CardScheme
import com.zenrara.payment.domain.model.PaymentMethodType

class PaymentMethodMapper {
    fun toUiPaymentMethod(domain: CardDetails): UiPaymentMethod {
        // This text joins the month and year with a slash and no formatting. The same value serves
        // as both the expiry date and the sub-label.
        val exp = "${domain.expiryDate.month}/${domain.expiryDate.year}"
        // Only MADA cards require a CVV. American Express expects 4 CVV digits and every other
        // scheme expects 3.
        return UiPaymentMethod(
            paymentMethodType =PaymentMethodType.CREDIT_CARD,
            paymentLabel = domain.cardNumber,
            cardId = domain.id,
            cardNo = domain.cardNumber,
            expiryDate = exp,
            cardScheme = domain.scheme,
            cvvRequired = domain.scheme == CardScheme.MADA,
            cvvDigits = if (domain.scheme == CardScheme.AMERICAN_EXPRESS) 4 else 3,
            showPaymentSubLabel = true,
            paymentSubLabel = exp,
            isEnabled = true,
            isSelected = false
        )
    }
}

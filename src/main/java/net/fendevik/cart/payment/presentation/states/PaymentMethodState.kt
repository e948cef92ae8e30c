/*
 * Holds the list of MadaCard items, a plain-text error message and a loading flag.
 */
package net.fendevik.cart.payment.presentation.states

import net.fendevik.cart.payment.domain.model.MadaCard

data class PaymentMethodState(
    val allCards: List<MadaCard> = emptyList(),
    val error: String? = null,
    val isLoading: Boolean = false
)

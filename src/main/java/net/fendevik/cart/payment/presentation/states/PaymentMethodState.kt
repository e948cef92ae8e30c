package net.fendevik.cart.payment.presentation.states

/**
 * The error here is a plain String, not an ApiError.
 */
data class PaymentMethodState(
    val allCards: List<SubCards> = emptyList(),
    val error: String? = null,
    val isLoading: Boolean = false
)

package net.fendevik.cart.payment.domain.model

/**
 * The user's wallet for checkout: amount is the balance, total the balance available to spend.
 */
data class CartPaymentDetails(
    val amount: Double,
    val total: Double,
)

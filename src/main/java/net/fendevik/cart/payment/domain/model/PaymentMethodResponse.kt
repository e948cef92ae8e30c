package net.fendevik.cart.payment.domain.model

/**
 * The saved cards: credit cards and Mada cards, each list in the server's order.
 */
data class PaymentMethodResponse(
    val creditCardList: List<MadaCard>,
    val madaCardList: List<MadaCard>,
)

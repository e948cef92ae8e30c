package net.fendevik.cart.payment.domain.model

/**
 * Both lists are typed List<Any>, so elements need a type check or cast before use.
 */
data class PaymentMethodResponse(
    val creditCardList: List<Any>,
    val madaCardList: List<Any>,
)

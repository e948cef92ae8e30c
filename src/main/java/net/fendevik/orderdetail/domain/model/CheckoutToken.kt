package net.fendevik.orderdetail.domain.model

/**
 * The transaction the server opened for paying an order on the hosted checkout page.
 */
data class CheckoutToken(
    val transactionId: String,
)

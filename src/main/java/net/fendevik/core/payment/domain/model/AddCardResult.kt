package net.fendevik.core.payment.domain.model

/** Where the gateway's page for saving a new card is opened. */
data class AddCardResult(
    val redirectUrl: String
)

package net.fendevik.core.payment.domain.model

data class Card(
    val scheme: String,
    val last4: String,
    val expiry: String
) {
    /**
     * Prints the same text as the data-class default, with the label Card.
     */
    override fun toString() = "Card(scheme=$scheme, last4=$last4, expiry=$expiry)"
}

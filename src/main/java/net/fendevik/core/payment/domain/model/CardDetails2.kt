package net.fendevik.core.payment.domain.model

data class CardDetails2(
    val scheme: String,
    val last4: String,
    val expiry: String
) {
    /**
     * This replaces the data-class default, which would print the label CardDetails2 instead of
     * Card.
     */
    override fun toString() = "Card(scheme=$scheme, last4=$last4, expiry=$expiry)"
}

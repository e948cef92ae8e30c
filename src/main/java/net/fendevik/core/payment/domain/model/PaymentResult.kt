/*
 * Holds the outcome of a payment request: id, status, total amount, idempotency key and redirect
 * URL, with PayResponse as its text label.
 */
package net.fendevik.core.payment.domain.model

data class PaymentResult(
    val id: String,
    val status: String,
    val totalAmount: Double,
    val idempotencyKey: String,
    val redirectUrl: String,
) {
    override fun toString() =
        "PayResponse(id=$id, status=$status, totalAmount=$totalAmount, idempotencyKey=$idempotencyKey, redirectUrl=$redirectUrl)"
}

/*
 * Pairs a message with providers typed only as Any, so elements need a cast before use.
 */
package net.fendevik.cart.payment.domain.model

data class ProvidersList(
    val message: String,
    val providers: List<Any>,
)

/*
 * Immutable provider entry with a numeric id, name, image string and points count.
 */
package net.fendevik.cart.payment.domain.model

data class Provider(
    val id: Int,
    val provider: String,
    val image: String,
    val points: Int
)

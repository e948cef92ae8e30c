/*
 * Plain data holder with an ok flag, a message and a data string.
 */
package net.fendevik.tablereservation.domain.model

data class SubmitRating(
    val data: String,
    val message: String,
    val ok: Boolean
)

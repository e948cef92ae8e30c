/*
 * Plain holder of a reservation's amount, reference, message and optional redirect target.
 */
package net.fendevik.tablereservation.domain.model

class ReservationConfirmation(
    val totalAmount: Double,
    val referenceNo: String,
    val confirmationMessage: String,
    val isRedirectRequired: Boolean,
    val redirectUrl: String
)

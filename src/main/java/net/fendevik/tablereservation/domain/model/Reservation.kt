/*
 * Serializable reservation record holding booking, venue, payment and timing values, plus two
 * checks that derive availability from isActive and reservationStatus.
 */
package net.fendevik.tablereservation.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class Reservation(
    val uuid: String,
    val totalAmount: Double,
    val remarks: String,
    val referenceNo: String,
    val status: String,
    val tableType: String,
    val zone: String,
    val venue: String,
    val venueId: String,
    val mapUrl: String,
    val menuUrl: String,
    val personCount: Int,
    val venueLogoUrl: String,
    val fullDate: String,
    val shortDate: String,
    val time: String,
    val isActive: Boolean,
    val guidelines: String,
    val startAt: String,
    val endAt: String,
    val reservationStatus: ReservationStatus,
    val taxInvoiceUrl: String,
    val paymentUrl: String,
    val maxTimeToCancel: Int
) {
    fun isActiveAndNotCancelled(): Boolean = isActive && reservationStatus != ReservationStatus.CANCELLED
    /**
     * Stricter than isActiveAndNotCancelled, because NEW and ATTENDED also block cancelling. For
     * example, an active ATTENDED reservation counts as available but gives false here.
     */
    fun isCancellable(): Boolean =
        isActive && reservationStatus !in listOf(ReservationStatus.CANCELLED, ReservationStatus.NEW, ReservationStatus.ATTENDED)
}

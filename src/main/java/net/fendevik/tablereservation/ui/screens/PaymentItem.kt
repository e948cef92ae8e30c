/*
 * Adds the cancellation window section to a lazy list from the reservation's start time and
 * maxTimeToCancel; it draws nothing else.
 */
package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import net.fendevik.tablereservation.domain.model.Reservation

internal class PaymentItem(private val reservation: Reservation) {

    @Composable
    fun LazyItemScope.renderPayment() {
        CancellationWindowSection(
            reservation.startAt,
            reservation.maxTimeToCancel
        )
    }
}

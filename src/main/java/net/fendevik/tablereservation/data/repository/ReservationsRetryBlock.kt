/*
 * A retry action for the reservations call: it runs the call again into the collector of the flow
 * that failed.
 */
package net.fendevik.tablereservation.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import net.fendevik.tablereservation.domain.model.Reservation

internal class ReservationsRetryBlock(private val collector: FlowCollector<List<Reservation>>) : suspend () -> Unit {
    /**
     * Calls TableReservationRepositoryImpl.getReservations() and emits its values into collector.
     */
    override suspend operator fun invoke() {
        // The new flow's values go into the same collector, so the caller of the first flow
        // receives the reservations from the retry.
        collector.emitAll(TableReservationRepositoryImpl.getReservations())
    }
}

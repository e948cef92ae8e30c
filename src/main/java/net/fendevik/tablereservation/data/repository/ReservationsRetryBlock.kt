package net.fendevik.tablereservation.data.repository

internal class ReservationsRetryBlock : suspend () -> Unit {
    /**
     * Calls TableReservationRepositoryImpl.getReservations() and discards whatever it returns.
     */
    override suspend operator fun invoke() {
        TableReservationRepositoryImpl.getReservations()
    }
}

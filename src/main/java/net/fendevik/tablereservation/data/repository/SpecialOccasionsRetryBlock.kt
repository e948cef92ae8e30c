package net.fendevik.tablereservation.data.repository

internal class SpecialOccasionsRetryBlock : suspend () -> Unit {
    /**
     * Calls TableReservationRepositoryImpl.getRestaurants() and discards whatever it returns.
     */
    override suspend operator fun invoke() {
        TableReservationRepositoryImpl.getRestaurants()
    }
}

/*
 * Wraps a venues search request as a suspend lambda that reruns searchAvailableTables with that
 * request each time it is invoked.
 */
package net.fendevik.tablereservation.data.repository

import net.fendevik.tablereservation.data.remote.model.GetVenuesList

internal class VenuesRetryBlock(
    private val request: GetVenuesList,
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        TableReservationRepositoryImpl.searchAvailableTables(request)
    }
}

/*
 * Retry action that calls the repository's getVatValue, discarding whatever it returns.
 */
package net.fendevik.tablereservation.data.repository

internal class VatValueRetryBlock : suspend () -> Unit {
    override suspend operator fun invoke() {
        TableReservationRepositoryImpl.getVatValue()
    }
}

/*
 * Retry action bound to a TableType collector: when invoked, it collects the repository's
 * getRestaurants flow and forwards every value into that collector.
 */
package net.fendevik.tablereservation.data.repository

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import net.fendevik.tablereservation.domain.model.TableType

internal class SpecialOccasionsRetryBlock(private val collector: FlowCollector<List<TableType>>) : suspend () -> Unit {
    /**
     * Calls TableReservationRepositoryImpl.getRestaurants() and emits its values into collector.
     */
    override suspend operator fun invoke() {
        collector.emitAll(TableReservationRepositoryImpl.getRestaurants())
    }
}

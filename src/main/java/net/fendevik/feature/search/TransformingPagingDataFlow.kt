package net.fendevik.feature.search

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

/**
 * Turns each RestaurantDto in a page into a Restaurant built from its gridDto.
 */
class TransformingPagingDataFlow(
    private val flow: FlowCollector<PagingData<Restaurant>>
) : FlowCollector<PagingData<RestaurantDto>> {
    override suspend fun emit(value: PagingData<RestaurantDto>) {
        flow.emit(value.map { it.gridDto.toDomain() as Restaurant })
    }
}

/*
 * Collector adapter that converts each emitted PagingData of AppData into RestaurantsState2 items
 * via mapToDomain and forwards the mapped PagingData downstream.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class MappedPagingFlow(
    private val downstream: FlowCollector<PagingData<RestaurantsState2>>
) : FlowCollector<PagingData<net.fendevik.core.data.AppData>> {
    
    override suspend fun emit(value: PagingData<net.fendevik.core.data.AppData>) {
        val mappedData = value.map { appData ->
            appData.mapToDomain()
        }
        downstream.emit(mappedData)
    }
}

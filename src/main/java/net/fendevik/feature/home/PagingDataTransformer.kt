/*
 * Forwards each PagingData to the wrapped collector after passing every item through
 * restaurantItemMapping, which PagingData.map applies as pages load.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class PagingDataTransformer(
    private val upstream: FlowCollector<PagingData<Any>>
) : FlowCollector<PagingData<Any>> {
    override suspend fun emit(value: PagingData<Any>) {
        upstream.emit(
            value.map { it.restaurantItemMapping() }
        )
    }
}

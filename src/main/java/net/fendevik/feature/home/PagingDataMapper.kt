/*
 * Wraps a downstream collector, converting each emitted PagingData item by item with
 * RestaurantsListSuspendMapper before passing it on.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.FlowCollector

class PagingDataMapper(private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Unchecked cast: an emitted value that is not PagingData throws ClassCastException.
        val paging = value as PagingData<Any?>
        val mapped = paging.map(RestaurantsListSuspendMapper()) as Any?
        downstream.emit(mapped)
    }
}

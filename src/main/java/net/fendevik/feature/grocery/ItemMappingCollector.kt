/*
 * Maps each search response to UI grocery items on repository.ioDispatcher and emits the resulting
 * list to downstream, one list per response.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import net.fendevik.core.ui.presentation.data.UiRestaurant

class ItemMappingCollector(
    val downstream: FlowCollector<List<UIGroceryItem>>,
    val repository: GroceryStoreViewModel,
    val uiMapper: UiRestaurant,
) : FlowCollector<DomainGrocerySearchItemsResponse> {

    override suspend fun emit(value: DomainGrocerySearchItemsResponse) {
        val mapped = withContext(repository.ioDispatcher) {
            ProductListMapper(
                value,
                repository,
                uiMapper,
            ).toGroceryItems()
        }
        // This emit runs after withContext returns, so downstream gets the list back on the
        // collector's own context.
        downstream.emit(mapped)
    }
}

/*
 * Loads store details for one restaurant branch from the view model's repository. It tells the
 * view model when loading starts and when an error occurs, and passes each result to a
 * StoreDetailsCollector.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.handleError

internal class PeriodicRefreshLambda(
    private val viewModel: GroceryStoreViewModel,
    private val restaurantId: Int,
    private val branchId: Long
) {
    suspend fun run() {
        val repository = viewModel.groceryRepository
        repository.getStoreDetails(restaurantId, branchId)
            .onStart { viewModel.onStoreDetailsLoading() }
            .handleError { viewModel.onStoreDetailsError() }
            .collect(StoreDetailsCollector(viewModel))
    }
}

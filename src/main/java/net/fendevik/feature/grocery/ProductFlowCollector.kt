/*
 * Suspend block that loads product details for the item view model. A flow from ProductFetchBlock
 * runs on the repository's IO dispatcher, and each emission first updates loading state. Errors go
 * to ProductErrorHandler, and results reach ItemIdRequest with the item id.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import net.fendevik.core.common.extensions.catchError

class ProductFlowCollector(
    val viewModel: GroceryItemViewModel,
    val restaurantId: String,
    val branchId: String,
    val productId: String,
    val itemId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val repo = viewModel.menuItemDetailsRepository
        flow(ProductFetchBlock(repo, restaurantId, branchId, productId))
            .flowOn(repo.ioDispatcher)
            .onEach(LoadingStateUpdater(viewModel))
            .catchError(ProductErrorHandler(viewModel))
            .collect(ItemIdRequest(viewModel, itemId))
    }
}

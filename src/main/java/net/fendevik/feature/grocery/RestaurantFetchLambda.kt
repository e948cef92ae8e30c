package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

/** Loads the coupons of the store's branch, priced in the store's currency. */
class RestaurantFetchLambda(
    private val holder: GroceryStoreViewModel,
    private val storeInfo: UiRestaurant
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val couponsRepository = holder.couponsRepository
        // The request runs on the repository's IO dispatcher; errors go to the screen state and
        // emitted coupons to CategoriesStateCollector.
        GroceryCouponsFlow(couponsRepository, storeInfo.id, storeInfo.branchId)
            .flowOn(couponsRepository.ioDispatcher)
            .catchError { error -> holder.uiState.update { it.copy(error = error) } }
            .collect(CategoriesStateCollector(holder, storeInfo))
    }
}

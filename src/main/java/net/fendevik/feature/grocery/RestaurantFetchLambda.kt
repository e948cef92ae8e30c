package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class RestaurantFetchLambda(
    private val holder: GroceryViewModel2,
    private val restaurantId: String
) {

    suspend operator fun invoke() {
        val storeRepository = holder.nearestStoreRepository
        // The flow body runs on the repository's IO dispatcher; onStart resets state before it
        // runs.
        val innerFlow = flow(NearestStoreFlowCollector(storeRepository, restaurantId))
            .flowOn(storeRepository.ioDispatcher)
            .onStart(ResetStateLoopLambda(holder))
        // Errors go to GroceryErrorHandler; emitted values go to MenuItemDetailsCollector.
        innerFlow.catchError(GroceryErrorHandler(holder)).collect(MenuItemDetailsCollector(holder))
    }
}

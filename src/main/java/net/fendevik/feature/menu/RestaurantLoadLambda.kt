package net.fendevik.feature.menu

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import net.fendevik.core.common.extensions.catchError

/**
 * Loads the restaurant data for [restaurantId] from the nearest store repository on its IO dispatcher
 * and collects it into the menu state, with error handling.
 */
internal class RestaurantLoadLambda(
    private val viewModel: StoreMenuViewModel,
    private val restaurantId: String,
) {
    /**
     * flowOn affects only upstream, so NearestStoreFlow runs on the IO dispatcher while reset,
     * error handling and collection stay on the caller's context.
     */
    suspend operator fun invoke() {
        viewModel.nearestStoreRepository
            .let { flow<RestaurantPage> { NearestStoreFlow(it, restaurantId)(this) }.flowOn(it.ioDispatcher) }
            .onEach { viewModel.resetSearchState() }
            .catchError { ErrorStateCollector(viewModel).apply { error = it }.collect() }
            .collect(MenuStateCollector(viewModel))
    }

}

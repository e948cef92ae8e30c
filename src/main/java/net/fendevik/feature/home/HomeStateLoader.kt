/*
 * Loads home data into the view model's state through a single flow. The loader body runs on the
 * repository's IO dispatcher. Because it sits downstream of flowOn, the loading update runs in the
 * caller's context, and so do error handling and collection.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class HomeStateLoader(
    private val viewModel: HomeViewModelDependencies
) {

    suspend fun load() {
        val repository = viewModel.partnerWithMenuCategoriesRepository

        flow {
            HomeDataLoader(repository).load(this)
        }.flowOn(repository.ioDispatcher)
            .onStart { LoadingStateUpdater(viewModel)() }
            .catchError { ErrorStateUpdater(viewModel)(it) }
            .collect(
                RestaurantStateCollector(viewModel)
            )
    }
}

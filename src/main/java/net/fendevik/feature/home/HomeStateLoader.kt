package net.fendevik.feature.home

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError

class HomeStateLoader(
    private val viewModel: HomeViewModelDependencies
) {

    suspend fun load() {
        val repository = viewModel.partnerRepository

        // flowOn moves only the loader onto the IO dispatcher. The loading update and the
        // collector stay in the caller's context.
        flow {
            HomeDataLoader(repository, this).load()
        }.flowOn(repository.ioDispatcher)
            .onStart(LoadingStateUpdater(viewModel))
            .catchError(ErrorStateUpdater(viewModel))
            .collect(
                RestaurantStateCollector(viewModel)
            )
    }
}

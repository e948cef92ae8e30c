package net.fendevik.feature.grocery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import net.fendevik.core.common.extensions.catchError

/**
 * Reads whether the store is one of the user's favourites. A failure leaves isFavourite null, which
 * the screen treats as not favourite.
 */
class SearchResultsCollector(
    private val viewModel: GroceryStoreViewModel,
    private val restaurantId: Int,
    private val userId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val repository = viewModel.favouriteStoreRepository
        // flowOn moves only the emitter onto the repository dispatcher; catchError and collection
        // stay in the caller's context.
        flow { emit(repository.remote.isFavourite(restaurantId, userId)) }
            .flowOn(repository.ioDispatcher)
            .catchError { viewModel.uiState.update { it.copy(isFavourite = null) } }
            .collect { isFavourite -> viewModel.uiState.update { it.copy(isFavourite = isFavourite) } }
    }
}

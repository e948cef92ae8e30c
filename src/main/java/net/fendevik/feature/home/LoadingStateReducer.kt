/*
 * Moves the restaurants list state into loading by clearing the loaded flag and any earlier error.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.update

internal suspend fun LoadingStateReducer(viewModel: RestaurantsListViewModel) {
    viewModel.mutableUiState.update {
        it.copy(
            isRestaurantsLoading = true,
            restaurantsListLoaded = false,
            error = null
        )
    }
}

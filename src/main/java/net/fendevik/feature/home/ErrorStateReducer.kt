/*
 * Moves the restaurants list state into its error state by clearing the loading and loaded flags
 * and storing the given error.
 */
package net.fendevik.feature.home

import kotlinx.coroutines.flow.update
import net.fendevik.core.common.data.FendevikError

internal suspend fun ErrorStateReducer(
    error: FendevikError,
    viewModel: RestaurantsListViewModel
) {
    viewModel.mutableUiState.update {
        it.copy(
            isRestaurantsLoading = false,
            restaurantsListLoaded = false,
            error = error
        )
    }
}

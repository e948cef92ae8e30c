/*
 * Publishes one PagingData batch to the restaurants list view model, first marking loading done
 * and clearing the error, then storing a copy mapped to UiRestaurant.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.update
import net.fendevik.core.ui.domain.model.restaurant.Restaurant

class PagingDataCollector(
    private val data: PagingData<Restaurant>,
    private val viewModel: RestaurantsListViewModel
) {
    fun collect() {
        viewModel.mutableUiState.update { state ->
            state.copy(
                isRestaurantsLoading = false,
                restaurantsListLoaded = true,
                error = null
            )
        }
        // PagingData.map transforms items as pages arrive, creating a RestaurantUiMapping for each
        // item.
        viewModel.pagingDataState.value = data.map {
            RestaurantUiMapping(viewModel).map(it)
        }
    }
}

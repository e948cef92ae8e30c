/*
 * Publishes newly collected paging data by first clearing the error, ending loading and marking
 * the list loaded. It then stores the source in pagingDataState, with each Restaurant mapped
 * through RestaurantUiMapper.
 */
package net.fendevik.feature.home

import androidx.paging.PagingData
import androidx.paging.map
import kotlinx.coroutines.flow.update
import net.fendevik.core.ui.domain.model.restaurant.Restaurant

class PagingDataCollector2(
  private val viewModel: RestaurantsListViewModel,
) {

  suspend fun collect(source: PagingData<Restaurant>) {
    viewModel.mutableUiState.update {
      it.copy(
        error = null,
        isRestaurantsLoading = false,
        restaurantsListLoaded = true
      )
    }

    viewModel.pagingDataState.value = source.map { value -> RestaurantUiMapper(viewModel)(value) }
  }

}

/*
 * Fetches one page of coupons from the view model's coupon repository and passes each emitted
 * result, with the restaurant UI data, to updateRestaurantItems. Loading state is set when
 * collection starts, and failures caught by catchError go to setErrorState.
 */
package net.fendevik.feature.menu

import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.ui.presentation.data.UiRestaurant

internal class MenuItemsCollector(
    private val viewModel: MenuViewModel,
    private val pageIndex: Int,
    private val pageSize: Int,
    private val uiData: UiRestaurant,
) {
    suspend fun collect() {
        // flowOn moves only the upstream fetch onto the repository's IO dispatcher; onStart, error
        // handling and collect still run in the caller's coroutine context.
        viewModel.couponsRepository.fetchCoupons(
            pageIndex = pageIndex,
            pageSize = pageSize
        ).flowOn(viewModel.couponsRepository.ioDispatcher)
            .onStart {
                viewModel.setLoadingState()
            }
            .catchError {
                viewModel.setErrorState(it)
            }
            .collect { categoriesPresentation ->
                viewModel.updateRestaurantItems(categoriesPresentation, uiData)
            }
    }
}

package net.fendevik.feature.grocery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

/**
 * Turns a page of nearest stores into UI state and starts the store's follow-up loads; it uses
 * only the first store in the page.
 */
internal class MenuItemDetailsCollector(private val viewModel: GroceryStoreViewModel) :
    FlowCollector<NearestStoresPage> {
    override suspend fun emit(value: NearestStoresPage) {
        val restaurant: Restaurant? = value.restaurantResponseList.firstOrNull()
        val uiRestaurant = restaurant?.let { dto ->
            dto.toRestaurantData(
                currencyPrice = viewModel.currencyPrice,
            )
        }

        // An empty store list leaves `uiRestaurant` null and takes the error branch.
        if (uiRestaurant != null) {
            viewModel._uiState.update {
                it.copy(
                    storeInfo = uiRestaurant,
                    isStatusChanged = !GroceryStoreViewModel.isStoreOpen(
                        uiRestaurant.isOpen,
                        uiRestaurant.isBusy,
                        uiRestaurant.isClosed,
                        uiRestaurant.isPreOrderAvailable,
                    ),
                )
            }
            val restaurantId = uiRestaurant.restaurantId
            val branchId = uiRestaurant.branchId

            // These launches run independently, so their completion order is not fixed.
            viewModel.viewModelScope.launch {
                viewModel.getCategoryItems(
                    resId = restaurantId,
                    branchId = branchId,
                )
            }

            // Only an explicit true enables the refresh.
            if (viewModel.fendevikFeatureFlags.isBranchRefreshEnabled() == true) {
                viewModel.refreshBranchData(
                    resId = restaurantId,
                    branchId = branchId,
                )
            }

            viewModel._uiState.value.storeInfo?.let { storeData ->
                viewModel.viewModelScope.launch {
                    viewModel.sendMenuItemAnalyticsEvents(storeData)
                }
            }

            if (viewModel.fendevikFeatureFlags.isSpotsEnabled() == true) {
                viewModel.viewModelScope.launch {
                    viewModel.getSpots(
                        resId = restaurantId,
                        branchId = branchId,
                    )
                }
            }
        } else {
            // The existing state is kept and only the error is set.
            viewModel._uiState.update { old ->
                old.copy(error = FendevikError.General(null))
            }
        }
    }

}

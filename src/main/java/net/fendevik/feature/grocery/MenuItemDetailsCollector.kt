/*
 * Takes each page of nearest stores and makes the first store on it the screen's store info,
 * mapped with the view model's currency price. It then starts that store's follow-up loads on the
 * view model scope. Category items and the store fetch always start. The branch refresh and reel
 * spots start only when their feature flags are on. A page with no store sets a general error
 * instead.
 */
package net.fendevik.feature.grocery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.domain.model.restaurant.Restaurant
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

internal class MenuItemDetailsCollector(private val viewModel: GroceryStoreViewModel) :
    FlowCollector<NearestStoresPage> {
    override suspend fun emit(value: NearestStoresPage) {
        // An empty store list gives null here and leads to the error branch below.
        val restaurant: Restaurant? = value.restaurantResponseList.firstOrNull()
        val uiRestaurant = restaurant?.let { dto ->
            dto.toRestaurantData(
                currencyPrice = viewModel.currencyPrice,
            )
        }

        if (uiRestaurant != null) {
            // The availability flag is stored as the negation of computeFlag's result over the
            // four store status fields.
            viewModel.uiState.update {
                it.copy(
                    storeInfo = uiRestaurant,
                    isStoreAndItemAvailable = !GroceryStoreViewModel.computeFlag(
                        isAvailable = uiRestaurant.isAvailable,
                        isNowWorking = uiRestaurant.isNowWorking,
                        isScheduleEnabled = uiRestaurant.scheduleEnabled,
                        isBusy = uiRestaurant.isBusy,
                    ),
                )
            }
            val restaurantId = uiRestaurant.id
            val branchId = uiRestaurant.branchId

            viewModel.viewModelScope.launch(block = CategoryItemsFlowLambda(viewModel, restaurantId, branchId))

            // A flag that returns false or null skips the refresh.
            if (viewModel.fendevikFeatureFlags.isNewCouponEnabled() == true) {
                viewModel.refreshBranchData(restaurantId, branchId)
            }

            // storeInfo is read back after the update above, so the fetch receives the store just
            // stored.
            viewModel.uiState.value.storeInfo?.let { storeData ->
                viewModel.viewModelScope.launch(block = RestaurantFetchLambda(viewModel, storeData))
            }

            if (viewModel.fendevikFeatureFlags.isReelsEnabled() == true) {
                // Each load runs in its own coroutine, so none waits for another, and all stop
                // when viewModelScope is cancelled.
                viewModel.viewModelScope.launch {
                    RestaurantReelSpotsCollector(viewModel, restaurantId, branchId).collect()
                }
            }
        } else {
            viewModel.uiState.update { old ->
                old.copy(error = FendevikError.General(null))
            }
        }
    }

}

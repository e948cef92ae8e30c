/*
 * Receives restaurant pages and updates the view model's UI state from the first restaurant in
 * each. When a restaurant is found, it clears loading and error, stores the restaurant data,
 * refreshes the store menu, starts observing the menu cache, and collects reels if that flag is
 * on. Otherwise it records a general store info error.
 */
package net.fendevik.feature.menu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.presentation.mapper.toRestaurantData

internal class MenuStateCollector(
    private val viewModel: StoreMenuViewModel,
) : FlowCollector<RestaurantPage> {

    override suspend fun emit(value: RestaurantPage) {
        // Any restaurants after the first in the page are ignored.
        val restaurantData = value.restaurantResponseList.firstOrNull()?.toRestaurantData(viewModel.currencyPrice)
        if (restaurantData != null) {
            // Store and item count as available only when shouldShowBanner returns false for the
            // restaurant's flags.
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    error = null,
                    storeInfo = restaurantData,
                    isStoreAndItemAvailable = !viewModel.shouldShowBanner(
                        isAvailable = restaurantData.isAvailable,
                        isNowWorking = restaurantData.isNowWorking,
                        isScheduleEnabled = restaurantData.scheduleEnabled,
                        isBusy = restaurantData.isBusy,
                    ),
                )
            }
            viewModel.refreshStoreMenu(
                restaurantData.id,
                restaurantData.branchId,
            )
            // storeInfo was just set to restaurantData. Cache observation runs in its own
            // coroutine, so emit does not wait on it.
            viewModel.uiState.value.storeInfo?.let { store ->
                viewModel.viewModelScope.launch {
                    viewModel.observeMenuCache(store)
                }
            }

            val storeId = restaurantData.id
            val branchId = restaurantData.branchId
            // Compared with true, so a false or null flag skips reels.
            if (viewModel.fendevikFeatureFlags.isReelsEnabled() == true) {
                viewModel.viewModelScope.launch {
                    RestaurantReelsCollector(viewModel, storeId, branchId).collectReels()
                }
            }
        } else {
            // Unlike the success path, error is left as it was and storeInfoError is set instead.
            viewModel.uiState.update {
                it.copy(
                    isLoading = false,
                    storeInfo = null,
                    storeInfoError = FendevikError.General(null),
                )
            }
        }
    }
}

/*
 * Loads a store from a JSON-encoded UiRestaurant. It decodes the store, fills in a display minimum
 * order, publishes it to the view model state and calls refreshStoreMenu. It then launches cache
 * observation and, when the reels flag is on, reels collection in viewModelScope.
 */
package net.fendevik.feature.menu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import net.fendevik.core.ui.presentation.data.UiRestaurant

internal class StoreMenuJsonLoader(
    private val menuJson: String,
    private val viewModel: StoreMenuViewModel,
) {

    suspend fun load() {
        val decoded = Json.decodeFromString<UiRestaurant>(menuJson)
        // A non-blank formattedMinimumOrder from the JSON is kept. Otherwise a positive
        // minimumOrder is formatted with no target language, and zero or a negative value gives an
        // empty string.
        val formatted = decoded.formattedMinimumOrder.ifBlank {
            if (decoded.minimumOrder > 0.0) {
                formatPriceWithCurrency(
                    price = decoded.minimumOrder,
                    currency = decoded.currency,
                    currencyPrice = viewModel.currencyPrice,
                    targetLanguage = null,
                )
            } else {
                ""
            }
        }
        val newStoreInfo = decoded.copy(formattedMinimumOrder = formatted)

        // Sets isLoading to true; availability is the negation of shouldShowBanner for the decoded
        // flags.
        viewModel.uiState.update {
            it.copy(
                isLoading = true,
                storeInfo = newStoreInfo,
                isStoreAndItemAvailable = !viewModel.shouldShowBanner(
                    isAvailable = decoded.isAvailable,
                    isNowWorking = decoded.isNowWorking,
                    isScheduleEnabled = decoded.scheduleEnabled,
                    isBusy = decoded.isBusy,
                ),
            )
        }

        viewModel.refreshStoreMenu(
            restaurantId = decoded.id,
            branchId = decoded.branchId,
        )

        viewModel.uiState.value.storeInfo?.let { info ->
            viewModel.viewModelScope.launch {
                viewModel.observeMenuCache(info)
            }
        }

        // If isReelsEnabled returns null, this comparison treats the flag as disabled.
        val shouldLoadReels = viewModel.fendevikFeatureFlags.isReelsEnabled() == true
        if (shouldLoadReels) {
            viewModel.viewModelScope.launch {
                RestaurantReelsCollector(
                    viewModel = viewModel,
                    restaurantId = decoded.id,
                    branchId = decoded.branchId,
                ).collectReels()
            }
        }
    }
}

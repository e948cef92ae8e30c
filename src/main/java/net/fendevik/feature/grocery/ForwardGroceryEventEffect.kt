package net.fendevik.feature.grocery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * Turns each action into its side effect; restaurant supplies the ids for analytics and cart
 * saves.
 */
suspend fun GroceryViewModel.forwardGroceryEventEffect(
    action: GroceryItemsAction,
    restaurant: UiRestaurant
) {
    when (action) {
        // ? -- UI interaction
        is CartOpenedEffect ->
            logEventsUseCase.analytics.log(
                AnalyticsEvent(
                    key = EventKey.CART_OPENED,
                    eventData = mapOf("restaurantId" to restaurant.restaurantId)
                )
            )

        is SearchQueryChanged2 -> {
            uiState.update { it.copy(isSearching = true) }
            // Queries that differ only in surrounding spaces give the same value.
            searchTextState.value = action.query.trim()
        }

        // ? -- cart updates

        is ItemIdHolder -> cartRepository.removeAllCartItems(action.itemId)
        is GroceryItemId2 -> cartRepository.removeCartItem(action.itemId, 1)
        is ItemClickEvent -> {
            // Converted before the launch, so the coroutine works on this snapshot.
            val cacheRestaurant = restaurant.toCacheRestaurantModel()
            // Runs in viewModelScope, so the save is not awaited here and is cancelled along with
            // the view model.
            viewModelScope.launch {
                saveCartCoroutine(
                    item = action.item,
                    viewModel = this@forwardGroceryEventEffect,
                    restaurant = cacheRestaurant
                )
            }
        }

        // ? -- grocery items screen operations
        is GetGroceryItemsScreen -> {
            // Without store info the action is dropped, and so is the selection change.
            val storeInfo = uiState.value.storeInfo ?: return
            val currentCategory = uiState.value.selectedCategory
            // Reselecting the current category neither updates state nor reloads. With no
            // selection (null), any category loads.
            if (currentCategory?.categoryId != action.category.categoryId) {
                // The selection is shown before its items finish loading.
                uiState.update { it.copy(selectedCategory = action.category) }

                viewModelScope.launch {
                    categoryItemsLoader(
                        groceryStoreId = storeInfo.restaurantId,
                        branchId = storeInfo.branchId,
                        categoryId = action.category.categoryId,
                    )
                }
            }
        }
        is InitializeWithLanguageEvent -> languageCodeState.value = action.languageCode
    }
}

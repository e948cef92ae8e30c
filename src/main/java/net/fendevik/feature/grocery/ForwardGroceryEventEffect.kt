/*
 * Routes each grocery screen action to one effect: an analytics event, a new search query, a cart
 * quantity change, a cart save, a category load or a language change. The restaurant passed in
 * supplies the id for the cart-opened event and the data for the saved cart. Category loading
 * reads the store info already held in uiState, so it does nothing until that info is loaded.
 */
package net.fendevik.feature.grocery

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.ui.presentation.data.UiRestaurant

internal suspend fun GroceryViewModel.forwardGroceryEventEffect(
    action: GroceryItemsAction,
    restaurant: UiRestaurant
) {
    when (action) {
        // ? -- UI interaction
        is CartOpenedEffect ->
            logEventsUseCase.tracker.logEvent(
                AnalyticsEvent(
                    name = EventKey.CART_OPENED,
                    params = mapOf("restaurantId" to restaurant.id)
                )
            )

        is SearchQueryChanged -> {
            // The searching flag is raised before the new query is stored, and the query is
            // trimmed first, so "  milk " is stored as "milk".
            uiState.update { it.copy(isSearching = true) }
            searchTextState.value = action.query.trim()
        }

        // ? -- cart updates

        // The item leaves the cart: its whole quantity is taken away.
        is ItemIdHolder -> cartRepository.updateItemQuantity(
            action.itemId,
            cartItemQuantities[action.itemId] ?: 1
        )
        is ItemDecrementEvent -> cartRepository.updateItemQuantity(action.itemId, 1)
        is ItemClickEvent -> {
            // The restaurant is converted to its cache model before the launch, so the coroutine
            // works with the converted value.
            val cacheRestaurant = GroceryMappers.toCacheRestaurantModel(restaurant)
            // The save runs in its own viewModelScope coroutine, so this function returns without
            // waiting for it; the view model itself is passed in as the cart repository.
            viewModelScope.launch {
                SaveCartCoroutine(
                    cartState = action.item,
                    cartRepository = this@forwardGroceryEventEffect,
                    restaurant = cacheRestaurant
                )()
            }
        }

        // ? -- grocery items screen operations
        is GetGroceryItemsScreen -> {
            // Without loaded store info there is no restaurant or branch id to load from, so the
            // action is dropped.
            val storeInfo = uiState.value.storeInfo ?: return
            val currentCategory = uiState.value.selectedCategory
            // Choosing the category that is already selected does nothing; a null current category
            // always differs, so the first pick always loads.
            if (currentCategory?.categoryId != action.category.categoryId) {
                uiState.update { it.copy(selectedCategory = action.category) }

                // The selection is written to state before the load is launched, so the new
                // category is marked before its items arrive.
                viewModelScope.launch {
                    loadCategoryItems(
                        restaurantId = storeInfo.id,
                        branchId = storeInfo.branchId,
                        categoryId = action.category.categoryId,
                    )
                }
            }
        }
        is InitializeWithLanguage -> languageCodeState.value = action.languageCode
    }
}

/*
 * Holds the grocery items screen state in uiState and fills it from three sources: the items of
 * the saved store and category, search results that follow searchTextState, and the store's cart
 * read from the cache. init decodes the saved arguments before any load starts, because each load
 * reads storeInfo from uiState. Collectors such as MenuItemsCollector and GroceryCartCollector
 * receive the ViewModel itself.
 */
package net.fendevik.feature.grocery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant

/**
 * ViewModel for the grocery items screen.
 * Restores the selected store and category from the SavedStateHandle.
 */
internal class GroceryViewModel(
	private val groceryItemsRepository: CouponRepository,
	internal val grocerySearchItemsRepository: RemoteRepository,
	internal val currencyPrice: CurrencyFormatter,
	savedStateHandle: SavedStateHandle,
    internal val cartRepository: CacheRepository,
    internal val logEventsUseCase: GroceryAnalytics,
    internal val groceryQuantityUpdaterUseCase: CartQuantityUpdater
) : ViewModel()  {

    internal val uiState = MutableStateFlow(GroceryItemsScreenState())
    internal var cartItemQuantities: Map<String, Int> = emptyMap()
    internal val searchTextState = MutableStateFlow("")
    internal val languageCodeState = MutableStateFlow("en")
    internal var mainCategoryContent: MainCategoryContent? = null

    init {
        // A missing or non-string value becomes an empty string, which the blank checks below
        // treat as absent.
        val storeJson = savedStateHandle.get<Any>("store") as? String ?: ""
        val categoryJson = savedStateHandle.get<Any>("selectedCategory") as? String ?: ""
        val categoryListJson = savedStateHandle.get<Any>("mainCategoryList") as? String ?: ""
        // Items load only when both store and category are present; if either is blank, no store
        // is set here, so later store-dependent steps return early.
        if (storeJson.isNotBlank() && categoryJson.isNotBlank()) {
            val selectedCategory = Json.decodeFromString<UIGroceryCategory>(categoryJson)
            val storeInfo = Json.decodeFromString<UiRestaurant>(storeJson)
            // isStoreAndItemAvailable needs isAvailable, either isNowWorking or scheduleEnabled,
            // and not isBusy; for example, a busy store that is working now is unavailable.
            uiState.update {
                it.copy(
                    selectedCategory = selectedCategory,
                    storeInfo = storeInfo,
                    isStoreAndItemAvailable = storeInfo.isAvailable && (storeInfo.isNowWorking || storeInfo.scheduleEnabled) && !storeInfo.isBusy
                )
            }
            viewModelScope.launch {
                loadCategoryItems(
					restaurantId = storeInfo.id,
					branchId = storeInfo.branchId,
					categoryId = selectedCategory.categoryId
				)
            }
        }
        if (categoryListJson.isNotBlank()) {
            val selectedCategoryList = Json.decodeFromString<List<UIGroceryCategory>>(categoryListJson)
            uiState.update {
                it.copy(
                    mainCategoryList = selectedCategoryList
                )
            }
        }
        // This runs after the store is restored, but it still returns at once unless uiState
        // already holds mainCategoryContent.
        loadSubCategoryItems()
        viewModelScope.launch {
            // Searches the store's items whenever the search text changes
            searchTextState.collect { searchText ->
                val storeInfo = uiState.value.storeInfo ?: return@collect
                // Each text value, including the initial empty one, starts a search in its own
                // coroutine, so the collector can take new text while a search is still running.
                viewModelScope.launch { searchGroceryItems(storeInfo, searchText) }
            }
        }
    }

	/**
	 * Copies the screen's mainCategoryContent into the field and starts watching the cart on
	 * Dispatchers.Default; it does nothing unless both a store and that content exist.
	 */
	fun loadSubCategoryItems() {
        val storeInfo = uiState.value.storeInfo ?: return
        val categoryContent = uiState.value.mainCategoryContent ?: return
		mainCategoryContent = categoryContent
		viewModelScope.launch(Dispatchers.Default) {
			grocerySearchItemsCache(
				restaurantId = storeInfo.id,
				branchId = storeInfo.branchId
			)
		}
	}

	internal suspend fun loadCategoryItems(
		restaurantId: Int,
		branchId: Int,
		categoryId: String
	) {
		// A failure ends loading and stores the error; results go to MenuItemsCollector, which
		// receives this ViewModel.
		groceryItemsRepository.loadCategoryItems(
			restaurantId = restaurantId,
			branchId = branchId,
			categoryId = categoryId
		).catchError { error ->
			uiState.update { it.copy(isLoading = false, error = error) }
		}.collect(MenuItemsCollector(this))
	}

	private suspend fun grocerySearchItemsCache(
		restaurantId: Int,
		branchId: Int
	) {
		// The collector needs the full store, while the two ids, passed as strings, only select
		// which cart to observe.
		val storeInfo = uiState.value.storeInfo ?: return
		// The cart decides the quantities shown on the grid items and the cart button.
		cartRepository.observeCartItems(restaurantId.toString(), branchId.toString())
			.collect(GroceryCartCollector(this, storeInfo))
	}
}

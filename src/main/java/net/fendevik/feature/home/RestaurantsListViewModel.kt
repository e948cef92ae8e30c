/*
 * Drives a restaurants list for a banner or a category, chosen from SavedStateHandle keys.
 * Construction and ReloadEvent run initFromSavedState, which launches a loader in viewModelScope;
 * BannersFlowLoader, via PagingDataCollector, writes flags to mutableUiState and pages to
 * pagingDataState. Category title and icon come from JSON saved under categoriesList.
 */
package net.fendevik.feature.home

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.home.presentation.data.attributesGroupsByType.UiCategory
import timber.log.Timber

class RestaurantsListViewModel(
    val bannersRepository: BannersRepository,
    val categoriesRepository: CategoriesRepository,
    val currencyPrice: CurrencyFormatter,
    private val savedStateHandle: SavedStateHandle,
    private val analytics: AnalyticsTracker
) : ViewModel() {
    /**
     * Public so helpers like PagingDataCollector can update it; uiState is the same flow typed as
     * read-only.
     */
    val mutableUiState = MutableStateFlow(RestaurantsListScreenState())
    val uiState: StateFlow<RestaurantsListScreenState> = mutableUiState
    /**
     * Starts empty, so no items show until a loader stores PagingData.
     */
    val pagingDataState = MutableStateFlow(PagingData.empty<UiRestaurant>())
    val pagingData = pagingDataState.asStateFlow()

    /**
     * Loading starts in the constructor, so the saved-state keys must exist by then.
     */
    init {
        initFromSavedState()
    }

    fun handleEvent(event: HomeEvent) {
        when (event) {
            is ReloadEvent -> {
                initFromSavedState()
            }

            is SearchRestaurantsByCategory -> {
                viewModelScope.launch {
                    PagingDataLoader(this@RestaurantsListViewModel, event.categoryId).invoke()
                }
                // updateSelectedCategoryIcon sets categoryTitle and updateSelectedCategoryName
                // sets categoryIconUrl, so both calls are needed to fill the header.
                updateSelectedCategoryIcon(event.categoryId)
                updateSelectedCategoryName(event.categoryId)
            }

            is RestaurantClicked -> {
                val restaurant = event.restaurant
                // ids and distance go as strings, offers and open state as booleans, and row
                // fields as given; isFromAd and isFromFavourite are fixed to false.
                val analyticData = mapOf(
                    "restaurantId" to restaurant.id.toString(),
                    "restaurantName" to restaurant.name,
                    "branchId" to restaurant.branchId,
                    "rowNumber" to event.rowNumber,
                    "numOfRestaurants" to event.numOfRestaurants,
                    "distanceInKm" to restaurant.distance.toString(),
                    "hasOffer" to restaurant.offers.isNotEmpty(),
                    "isOpen" to restaurant.isNowWorking,
                    "isFromAd" to false,
                    "isFromFavourite" to false,
                )
                analytics.trackEvent(AnalyticsEvent(EventKey.RESTAURANT_CLICKED, analyticData))
            }

            is NoArgs -> {
                // Clears the error and swaps in empty PagingData; loading flags stay as they are.
                mutableUiState.update { it.copy(error = null) }
                pagingDataState.update { PagingData.empty() }
            }
        }
    }

    private fun initFromSavedState() {
        // Values are read as Any and safe-cast, so a bannerId stored as the String "7" counts as
        // missing.
        val bannerId = savedStateHandle.get<Any>("bannerId") as? Int
        val bannerType = savedStateHandle.get<Any>("bannerType") as? String
        val categoryId = savedStateHandle.get<Any>("categoryId") as? Int

        // The banner branch wins when bannerId and bannerType are both set; bannerId 5 without
        // bannerType plus categoryId 3 runs the category branch. With neither set, nothing loads.
        when {
            // Restaurants of a banner
            bannerId != null && bannerType != null -> {
                // The loader itself is the suspend block, so this coroutine runs until its pager
                // flow ends or the scope is cancelled.
                viewModelScope.launch(
                    block = BannersFlowLoader(
                        this@RestaurantsListViewModel,
                        bannerId,
                        bannerType
                    )
                )
            }

            // Restaurants of a category
            categoryId != null -> {
                viewModelScope.launch {
                    PagingDataLoader(this@RestaurantsListViewModel, categoryId).invoke()
                }
                // categoriesList is filled only here, not for banners or on
                // SearchRestaurantsByCategory.
                updateSelectedCategoryIcon(categoryId)
                updateSelectedCategoryName(categoryId)
                mutableUiState.update { state ->
                    state.copy(
                        categoriesList = loadCategories()
                    )
                }
            }
        }
    }

    private fun updateSelectedCategoryIcon(categoryId: Int) {
        val categories = loadCategories()
        // The first category with this id supplies the label; no match, or no saved categories,
        // gives an empty title.
        categories.find { it.id == categoryId }?.let(UiCategory::label).orEmpty()
            .also { categoryName ->
                mutableUiState.update { state ->
                    state.copy(
                        categoryTitle = categoryName
                    )
                }
            }
    }

    private fun updateSelectedCategoryName(categoryId: Int) {
        val categories = loadCategories()
        categories.find { it.id == categoryId }?.let(UiCategory::iconUrl).orEmpty()
            .also { categoryIconUrl ->
                mutableUiState.update { state ->
                    state.copy(
                        categoryIconUrl = categoryIconUrl
                    )
                }
            }
    }

    private fun loadCategories(): List<UiCategory> {
        // Decodes the saved JSON afresh on every call; any decode failure is logged and means no
        // categories.
        val json = savedStateHandle.get<Any>("categoriesList") as? String
        val categories = try {
            Json.decodeFromString(ListSerializer(UiCategory.serializer().nullable).nullable, json ?: "")
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        // The list and its entries may be null in the JSON; a null list becomes empty and null
        // entries are dropped.
        return (categories ?: emptyList()).filterNotNull()
    }
}

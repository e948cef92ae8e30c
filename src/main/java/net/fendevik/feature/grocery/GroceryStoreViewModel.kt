/*
 * Holds the state of a grocery store screen. Construction reads the stored user synchronously and
 * builds the initial uiState. Init then loads navigation arguments and starts the search
 * collector; each property initializer uses the ones above it, so their order matters. A store
 * JSON argument fills storeInfo and launches the category, restaurant, branch and reel jobs, while
 * a bare store id only launches a fetch by id. onEvent turns UI events into analytics, state
 * updates or launched helper blocks that receive this view model.
 */
package net.fendevik.feature.grocery

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UIGroceryCategory
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class GroceryStoreViewModel(
    val groceryCategoriesRepository: RemoteDataSourceHolder,
    val grocerySearchItemsRepository: RemoteRepository,
    val nearestStoreRepository: GroceryNearestStoreRepository,
    val couponsRepository: MenuItemRepository,
    val favouriteStoreRepository: GroceryRepository,
    val currencyPrice: CurrencyFormatter,
    val localUserSource: UserSource,
    val savedStateHandle: SavedStateHandle,
    val cartRepository: CacheRepository,
    val logEventsUseCase: GroceryAnalytics,
    val shareHandlerUseCase: ShareLinkHandler,
    val groceryQuantityUpdaterUseCase: CartQuantityUpdater,
    val reelsManager: ReelSpotsSource,
    val fendevikFeatureFlags: FeatureFlagSource,
) : ViewModel(), KoinComponent {

    /**
     * Resolved from Koin by qualifier; it must stay declared before the runBlocking initializers
     * below, which use it.
     */
    val ioDispatcher: CoroutineDispatcher = get(named(DispatcherQualifier.IO))
    /**
     * A null flag counts as off. It is read once here for the initial state, and
     * loadSavedArguments queries the flag again on each call.
     */
    private val isFeatureFlagEnabled =
        fendevikFeatureFlags.isNewCouponEnabled() ?: false

    /**
     * Blocks the constructing thread on the IO dispatcher until observeUser emits once; the user
     * counts as logged in when that first value is non-null.
     */
    private val isUserLoggedIn = runBlocking(ioDispatcher) {
        localUserSource.observeUser().first()
    } != null

    private val userLocal = runBlocking(ioDispatcher) {
        localUserSource.observeUser().first()
    }

    /**
     * isFavourite starts false, but ErrorStateUpdater can set it to null, so it has three states.
     */
    val uiState = MutableStateFlow(
        GroceryStoreScreenState(
            isLoading = false,
            isSearchLoading = false,
            isSearching = false,
            error = null,
            groceryCategoriesError = null,
            storeInfoError = null,
            storeInfo = null,
            groceryCategoriesContent = null,
            couponList = null,
            isFavourite = false,
            isUserLoggedIn = isUserLoggedIn,
            userId = userLocal?.userId,
            searchGroceryList = null,
            isStoreAndItemAvailable = false,
            isNewCouponEnabled = isFeatureFlagEnabled,
            cartItemsCount = 0,
            cartTotalPrice = "",
            itemId = null,
            storyVisited = null,
            category = null,
        )
    )

    /**
     * Starts empty and is replaced as a whole map: the cart quantity of each item id.
     */
    var itemsByCategory = emptyMap<String, Int>()
    /**
     * Holds the trimmed query from SearchQueryChanged and starts empty.
     */
    val searchQuery = MutableStateFlow("")
    /**
     * Stays "en" until an InitializeWithLanguage event is handled.
     */
    val languageCode = MutableStateFlow("en")

    /**
     * Runs after every property initializer above it, so uiState exists before loadSavedArguments
     * updates it.
     */
    init {
        loadSavedArguments()
        // The collector is created inside a viewModelScope coroutine, which is cancelled when the
        // view model is cleared.
        viewModelScope.launch { DebouncedSearchCollector2(this@GroceryStoreViewModel) }
    }

    /**
     * Each argument is kept only if it is a String, so a missing value or one of another type
     * becomes empty and is skipped. Store JSON takes precedence over storeId.
     * RefreshSavedArgsEvent calls this again, which relaunches the jobs below.
     */
    fun loadSavedArguments() {
        val storeArg = (savedStateHandle.get<Any>("menuStore") as? String).orEmpty()
        val storeIdArg = (savedStateHandle.get<Any>("storeId") as? String).orEmpty()
        val itemIdArg = (savedStateHandle.get<Any>("itemId") as? String).orEmpty()
        val groceryCategoryArg = (savedStateHandle.get<Any>("groceryCategory") as? String).orEmpty()

        if (storeArg.isNotBlank()) {
            // Malformed JSON makes decodeFromString throw, and nothing here catches it.
            val storeInfo = Json.decodeFromString(UiRestaurant.serializer(), storeArg)
                .let { restaurant ->
                    val formatted = restaurant.formattedMinimumOrder.ifBlank {
                        // Only a blank preformatted minimum order is rebuilt: a positive
                        // minimumOrder is formatted in the store currency, and 0.0 or less leaves
                        // it empty.
                        if (restaurant.minimumOrder > 0.0) {
                            GroceryMappers.formatPrice(
                                restaurant.minimumOrder,
                                currencyPrice,
                                restaurant.currency,
                                null
                            )
                        } else ""
                    }
                    restaurant.copy(formattedMinimumOrder = formatted)
                }
            // isStoreAndItemAvailable is the negation of computeFlag. For example, a store that is
            // available, closed now, has scheduling on and is not busy gives computeFlag false, so
            // the state holds true.
            uiState.update {
                it.copy(
                    storeInfo = storeInfo,
                    isStoreAndItemAvailable = !computeFlag(
                        isAvailable = storeInfo.isAvailable,
                        isNowWorking = storeInfo.isNowWorking,
                        isScheduleEnabled = storeInfo.scheduleEnabled,
                        isBusy = storeInfo.isBusy
                    )
                )
            }
            // Category items for this store and branch load in their own coroutine.
            viewModelScope.launch(
                block = CategoryItemsFlowLambda(
                    this,
                    storeInfo.id,
                    storeInfo.branchId
                )
            )
            // Only an exact true turns on branch data; null counts as off.
            if (fendevikFeatureFlags.isNewCouponEnabled() == true)
                // storeInfo was written into uiState just above, so refreshBranchData gets past
                // its null check here.
                refreshBranchData(storeInfo.id, storeInfo.branchId)
            uiState.value.storeInfo?.let {
                viewModelScope.launch(block = RestaurantFetchLambda(this, it))
            }
            // Reel spots are collected only when the reels flag is exactly true.
            if (fendevikFeatureFlags.isReelsEnabled() == true) {
                viewModelScope.launch {
                    RestaurantReelSpotsCollector(this@GroceryStoreViewModel, storeInfo.id, storeInfo.branchId).collect()
                }
            }
        } else if (storeIdArg.isNotBlank()) {
            // Without store JSON, a non-blank store id starts a fetch by id instead; with neither,
            // no store job starts.
            viewModelScope.launch(block = StoreByIdFetchLambda(this, storeIdArg))
        }
        // A blank item id leaves the existing itemId unchanged; ClearSearchEvent is what clears
        // it.
        if (itemIdArg.isNotBlank()) {
            uiState.update {
                it.copy(itemId = itemIdArg)
            }
        }
        if (groceryCategoryArg.isNotBlank()) {
            // Decoded like the store argument, so malformed JSON throws here too.
            val groceryCategory =
                Json.decodeFromString(UIGroceryCategory.serializer(), groceryCategoryArg)
            uiState.update {
                it.copy(category = groceryCategory)
            }
        }
    }

    /**
     * Does nothing when uiState has no storeInfo. Otherwise it starts the cart totals observer and
     * a search results collector, and a logged-out user is passed as user id 0L.
     */
    fun refreshBranchData(restaurantId: Int, branchId: Int) {
        val storeInfo = uiState.value.storeInfo ?: return
        viewModelScope.launch(
            block = ObserveCartTotals(
                this,
                restaurantId,
                branchId,
                storeInfo
            )
        )
        viewModelScope.launch(
            block = SearchResultsCollector(this, restaurantId, uiState.value.userId ?: 0L)
        )
    }

    fun onEvent(event: GroceryUiEvent) {
        // Every event is dropped while storeInfo is null, including refresh and language events.
        val storeInfo = uiState.value.storeInfo ?: return
        when (event) {
            is RefreshSavedArgsEvent -> {
                loadSavedArguments()
            }

            is SearchQueryChanged -> {
                // isSearching is set before the query is stored; "  milk " is stored as "milk".
                uiState.update { it.copy(isSearching = true) }
                searchQuery.value = event.query.trim()
            }

            is ShareButtonClicked -> {
                shareHandlerUseCase.shareRestaurant(event)
                // branchId comes from the current storeInfo, while restaurantId comes from the
                // event.
                logEventsUseCase.tracker.logEvent(
                    AnalyticsEvent(
                        name = EventKey.RESTAURANT_SHARED, params = mapOf(
                            "branchId" to storeInfo.branchId,
                            "restaurantId" to event.restaurantId
                        )
                    )
                )
            }

            is FavouriteButtonClicked -> {
                when (val currentUserId = uiState.value.userId) {
                    // Favourites can only change for a logged-in user
                    null -> {
                        return
                    }

                    else -> {
                        // Both false and null add the favourite; only true removes it.
                        if (uiState.value.isFavourite != true) {
                            viewModelScope.launch(
                                block = AddFavouriteLambda(
                                    this,
                                    event.restaurantId,
                                    currentUserId
                                )
                            )
                        } else {
                            viewModelScope.launch(
                                block = RemoveFavouriteLambda(
                                    this,
                                    event.restaurantId,
                                    currentUserId
                                )
                            )
                        }
                    }
                }
            }

            is GroceryNavigationTarget -> {
                logEventsUseCase.tracker.logEvent(
                    AnalyticsEvent(
                        name = EventKey.CART_OPENED,
                        params = mapOf("restaurantId" to storeInfo.id)
                    )
                )
            }

            is CategorySelectedEvent -> {
                // Holds the category list itself; its size is logged, and that size is 0 when no
                // content has loaded.
                val numOfCategories = uiState.value.groceryCategoriesContent?.categoryList ?: listOf()
                logEventsUseCase.tracker.logEvent(
                    AnalyticsEvent(
                        name = EventKey.MENU_CATEGORY_SELECTED, params = mapOf(
                            "categoryId" to event.category.categoryId,
                            "categoryName" to event.category.categoryName,
                            "numOfCategories" to numOfCategories.size,
                            "columnNumber" to event.category.categoryIndex,
                            "restaurantId" to storeInfo.id,
                            "branchId" to storeInfo.branchId
                        )
                    )
                )
            }

            is SearchTextEnteredEvent -> {
                viewModelScope.launch(block = SearchTextEnteredLambda(this, event))
            }

            is GroceryItemId -> {
                viewModelScope.launch { DeleteCartItemLambda(this@GroceryStoreViewModel, event) }
            }

            is GroceryItemEvent -> {
                // The cache model is built from storeInfo when the event arrives, before the
                // coroutine starts.
                val cacheRestaurant = GroceryMappers.toCacheRestaurantModel(storeInfo)
                viewModelScope.launch {
                    UpdateCartItemLambda(
                        event.item,
                        this@GroceryStoreViewModel,
                        cacheRestaurant,
                        event
                    )
                }
            }

            is ManipulatorDismissEvent -> {
                uiState.update {
                    it.copy(storyVisited = true)
                }
            }

            // Matched by equality rather than by type; it resets the selected category.
            VerticalTabItem -> {
                uiState.update {
                    it.copy(category = null)
                }
            }

            // Clears only itemId; the search query stays as it is.
            ClearSearchEvent -> {
                uiState.update { it.copy(itemId = null) }
            }

            is InitializeWithLanguage -> {
                languageCode.value = event.languageCode
            }
        }
    }

    companion object {
        /**
         * && binds tighter than ||, so this reads !isAvailable || (!isNowWorking &&
         * !isScheduleEnabled) || isBusy, and a busy store is always flagged.
         */
        @JvmStatic
        fun computeFlag(
            isAvailable: Boolean,
            isNowWorking: Boolean,
            isScheduleEnabled: Boolean,
            isBusy: Boolean
        ): Boolean = !isAvailable || !isNowWorking && !isScheduleEnabled || isBusy
    }

}

/*
 * Holds the store menu screen's state in one MutableStateFlow and turns screen intents into loads,
 * state changes and analytics events. On creation it starts a language observer and a currency
 * collector on the IO dispatcher, then reads the saved navigation arguments to choose a load path.
 * A language change reloads the menu, plus coupons when the flag is on, for the store already in
 * uiState. Store info must therefore be loaded before language changes have any effect.
 * handleEvent reads uiState at entry, and analytics fields fall back to 0 when no store is loaded.
 */
package net.fendevik.feature.menu

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.cache.data.local.data.UserLocal
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.common.data.DispatcherQualifier
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UiRestaurant
import net.fendevik.feature.reels.domain.manager.ReelSpotsSource
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.qualifier.named

class StoreMenuViewModel(
    internal val menuRepository: MenuRepository,
    internal val nearestStoreRepository: NearestStoreRepository,
    internal val couponsRepository: CouponsRepositoryHolder,
    internal val favouriteStoreRepository: MenuRemoteRepository,
    internal val currencyPrice: CurrencyFormatter,
    internal val localUserSource: UserSource,
    private val savedStateHandle: SavedStateHandle,
    internal val cartRepository: CacheRepository,
    private val logEventsUseCase: StoreMenuLogEventsUseCase,
    private val shareHandlerUseCase: MenuEventMarker,
    internal val reelsManager: ReelSpotsSource,
    internal val fendevikFeatureFlags: FeatureFlagSource,
) : ViewModel(), KoinComponent {

    /**
     * Starts empty and not loading; the coupon flag is read once here, and a null flag value
     * counts as false.
     */
    internal val uiState = MutableStateFlow(
        StoreMenuState(
            isLoading = false,
            error = null,
            menuListError = null,
            storeInfoError = null,
            storeInfo = null,
            storeMenu = null,
            coupon = null,
            isFavourite = false,
            isUserLoggedIn = false,
            searchMenuList = null,
            isStoreAndItemAvailable = false,
            isNewCouponEnabled = fendevikFeatureFlags.isNewCouponEnabled() ?: false,
            cartItemsCount = 0,
            cartTotalPrice = "",
            currentLatLng = null,
            itemId = null,
            storyVisited = null
        )
    )
    /**
     * Starts as "en"; a StateFlow ignores a value equal to its current one, so setting the same
     * code again triggers no reload.
     */
    internal val language = MutableStateFlow("en")
    /**
     * The signed-in user (CurrencyStateCollector reads it at start); null when signed out.
     * Compose snapshot state rather than a flow; reading .value does not suspend.
     */
    internal val selectedItemId = mutableStateOf<UserLocal?>(null)
    private val selectedCategory = mutableStateOf<StoreMenuCategory?>(null)
    internal val ioDispatcher = get<CoroutineDispatcher>(named(DispatcherQualifier.IO))
    /**
     * Kept so RetryEvent can tell whether the language observer is still running and start a new
     * one only when it is not.
     */
    private var languageObserverJob: Job? = null

    /**
     * The property initializers above run first, so uiState and ioDispatcher exist before these
     * launches. loadSavedArguments runs last, and its launched loads may start before or after the
     * two observers.
     */
    init {
        languageObserverJob = viewModelScope.launch(ioDispatcher) {
            observeCurrencyAndLanguage()
        }
        viewModelScope.launch(ioDispatcher) {
            // Launched apart from the language observer so each collects on its own; both end when
            // viewModelScope is cancelled.
            CurrencyStateCollector(this@StoreMenuViewModel).collect()
        }

        loadSavedArguments()
    }

    /**
     * A StateFlow never completes, so this suspends until its job is cancelled or the block
     * throws. Collection starts with the current value, so the first pass runs at once.
     */
    private suspend fun observeCurrencyAndLanguage() {
        language.onEach {
            // Runs once per language and reloads the store's menu in it. Before any store info is
            // loaded there is no menu to reload (a menu of store 0 only fails and marks the list
            // as failed).
            val storeInfo = uiState.value.storeInfo ?: return@onEach
            refreshStoreMenu(
                storeInfo.id,
                storeInfo.branchId
            )
        }.collect()
    }

    /**
     * Menu and coupons load in two independent coroutines, so neither waits for the other. Coupons
     * need the flag to be true (null counts as off) and store info to be present at the time of
     * the call. Both loads get the passed ids, not the ids in storeInfo.
     */
    internal fun refreshStoreMenu(restaurantId: Int, branchId: Int) {
        // The menu load and the coupons run on viewModelScope's default dispatcher.
        viewModelScope.launch {
            loadStoreMenu(restaurantId, branchId)
        }
        if (fendevikFeatureFlags.isNewCouponEnabled() == true) {
            val storeInfo = uiState.value.storeInfo
            if (storeInfo != null) {
                viewModelScope.launch {
                    loadCoupons(restaurantId, branchId, storeInfo)
                }
            }
        }
    }

    // True when the store is not available, when it is neither working now nor scheduling, or
    // when it is busy.
    internal fun shouldShowBanner(isAvailable: Boolean, isNowWorking: Boolean, isScheduleEnabled: Boolean, isBusy: Boolean): Boolean =
        !isAvailable || (!isNowWorking && !isScheduleEnabled) || isBusy

    /**
     * The string comes from the "menuStore" argument, and the loader is handed this ViewModel
     * along with it.
     */
    private suspend fun loadStoreMenuFromJsonFile(menuJson: String) = StoreMenuJsonLoader(menuJson, this).load()

    private suspend fun loadRestaurant(restaurantId: String) = RestaurantLoadLambda(this, restaurantId)()

    private suspend fun loadStoreMenu(restaurantId: Int, branchId: Int) = MenuLoadCoroutine(this, restaurantId, branchId)()

    /**
     * flowOn moves only the upstream fetch to the repository's dispatcher; onStart, catchError and
     * the collector run in the calling coroutine. SetLoadingStateLambda runs before the fetch
     * starts, an error reaching catchError goes to SetErrorStateLambda, and each collected value
     * goes to MenuStateUpdater with the storeInfo captured when refreshStoreMenu ran.
     */
    private suspend fun loadCoupons(restaurantId: Int, branchId: Int, storeInfo: UiRestaurant) =
        flow { fetchCouponsFlow(couponsRepository, restaurantId, branchId) }
            .flowOn(couponsRepository.ioDispatcher)
            .onStart { SetLoadingStateLambda(this@StoreMenuViewModel)(this) }
            .catchError { SetErrorStateLambda(this@StoreMenuViewModel)(this, it) }
            .collect(MenuStateUpdater(this, storeInfo))

    private suspend fun observeMenuFlow(restaurantId: Int) = ObserveMenuJob(this, restaurantId).run()


    /**
     * Picks one load path: a non-blank "menuStore" wins over "storeId", and when both are blank or
     * not strings nothing is loaded. For example, with menuStore absent and storeId "42",
     * restaurant "42" loads on the default dispatcher. itemId is set synchronously on every path,
     * before any launched load finishes. Calling this again relaunches the load and restores an
     * itemId cleared by ResetFiltersEvent.
     */
    fun loadSavedArguments() {
        val restaurantId = (savedStateHandle.get<Any>("menuStore") as? String).orEmpty()
        val deepLinkRestaurantId = (savedStateHandle.get<Any>("storeId") as? String).orEmpty()
        val specifiedItemId = (savedStateHandle.get<Any>("itemId") as? String).orEmpty()

        when {
            restaurantId.isNotBlank() -> {
                viewModelScope.launch(ioDispatcher) {
                    loadStoreMenuFromJsonFile(restaurantId)
                }
            }

            deepLinkRestaurantId.isNotBlank() -> {
                viewModelScope.launch {
                    loadRestaurant(deepLinkRestaurantId)
                }
            }

        }
        if (specifiedItemId.isNotBlank()) {
            uiState.update {
                it.copy(itemId = specifiedItemId)
            }
        }
    }

    /**
     * Reads uiState once at entry; branches that use storeInfo see that snapshot, while some
     * reread uiState.value.
     */
    fun handleEvent(event: MenuIntent) {
        val currentState = uiState.value
        val storeInfo = currentState.storeInfo

        when (event) {
            is RetryEvent -> {
                // The isActive != true check also covers a null job, so a missing, cancelled or
                // completed observer is restarted. A running observer is left alone, so two
                // observers never both reload on one language change.
                if (languageObserverJob?.isActive != true) {
                    languageObserverJob = viewModelScope.launch(ioDispatcher) {
                        observeCurrencyAndLanguage()
                    }
                }
                loadSavedArguments()
            }

            is SearchQueryChanged -> {
                val menuItems = uiState.value.storeMenu?.content?.categoryList.orEmpty()
                // A blank query gives an empty list, not null, which clears the results rather
                // than resetting them to the initial null. Otherwise every category's items are
                // flattened and kept when itemName contains the query, ignoring case. The query
                // "bur" keeps "Cheese Burger", and a menu with no categories yields an empty list.
                val filteredItems = if (event.query.isBlank()) {
                    emptyList()
                } else {
                    menuItems.takeIf { it.isNotEmpty() }
                        ?.flatMap { it.menuList }
                        ?.filter { it.itemName.contains(event.query, ignoreCase = true) }
                        .orEmpty()
                }
                uiState.update {
                    it.copy(
                        searchMenuList = filteredItems
                    )
                }
                val numOfSearchedItems = filteredItems.size
                // Ids fall back to 0 when no store info is loaded; resultSize is the count just
                // stored.
                val restaurantId =
                    uiState.value.storeInfo?.id ?: 0
                val branchId =
                    uiState.value.storeInfo?.branchId ?: 0

                logEventsUseCase.analytics.trackEvent(
                    AnalyticsEvent(
                        EventKey.MENU_SEARCH_PERFORMED, mapOf(
                            "query" to event.query,
                            "resultSize" to numOfSearchedItems,
                            "restaurantId" to restaurantId,
                            "branchId" to branchId
                        )
                    )
                )
            }

            is ShareButtonClicked -> {
                // The restaurant id comes from the event, while the branch id comes from the store
                // snapshot, or 0 without one.
                shareHandlerUseCase.shareRestaurant(event)
                val branchId = storeInfo?.branchId ?: 0
                val id = event.restaurantId

                logEventsUseCase.analytics.trackEvent(
                    AnalyticsEvent(
                        EventKey.RESTAURANT_SHARED, mapOf(
                            "branchId" to branchId,
                            "restaurantId" to id
                        )
                    )
                )
            }

            is FavouriteButtonClicked -> {
                val currentFavouriteStatus = uiState.value.isFavourite
                val currerntSelectedItemId = selectedItemId.value
                val newStoreIdChecked = event.restaurantId
                // Does nothing while selectedItemId is null. Otherwise an already-favourite store
                // goes to observeMenuFlow and any other store goes to favouriteStoreSuspend, both
                // on IO; isFavourite itself is not changed here.
                if (currerntSelectedItemId != null) {
                    if (currentFavouriteStatus == true) {
                        viewModelScope.launch(ioDispatcher) {
                            observeMenuFlow(
                                newStoreIdChecked
                            )
                        }
                    } else {
                        viewModelScope.launch(ioDispatcher) {
                            favouriteStoreSuspend(
                                this@StoreMenuViewModel,
                                newStoreIdChecked
                            )
                        }
                    }
                }
            }

            is OpenCartEvent -> {
                // The cart event carries only the store's id, or 0 when no store is loaded.
                val branchId = storeInfo?.id ?: 0

                logEventsUseCase.analytics.trackEvent(
                    AnalyticsEvent(
                        EventKey.CART_OPENED, mapOf(
                            "restaurantId" to branchId
                        )
                    )
                )
            }

            is LogCategoryItemSelected -> {
                val categoryId = event.categoryId
                val categoryName = event.categoryName
                val index = event.index
                // numOfCategories counts the categories of the current menu, 0 when none is
                // loaded; the event's index is sent as columnNumber.
                val categoryList = uiState.value.storeMenu?.content?.categoryList.orEmpty()
                val numOfCategories = categoryList.size
                val restaurantId = storeInfo?.id ?: 0
                val branchId = storeInfo?.branchId ?: 0

                logEventsUseCase.analytics.trackEvent(
                    AnalyticsEvent(
                        EventKey.MENU_CATEGORY_SELECTED, mapOf(
                            "categoryId" to categoryId,
                            "categoryName" to categoryName,
                            "numOfCategories" to numOfCategories,
                            "columnNumber" to index,
                            "restaurantId" to restaurantId,
                            "branchId" to branchId
                        )
                    )
                )
            }

            is LogMenuItemClicked -> {
                val restaurantId = storeInfo?.id ?: 0
                val branchId = storeInfo?.branchId ?: 0

                // Clicks from the search results and from the menu are logged under different keys
                // with the same fields.
                val eventName = if (event.isFromSearch) {
                    EventKey.SEARCH_ITEM_CLICKED
                } else {
                    EventKey.MENU_ITEM_CLICKED
                }

                logEventsUseCase.analytics.trackEvent(
                    AnalyticsEvent(
                        eventName, mapOf(
                            "itemId" to event.itemId,
                            "itemName" to event.itemName,
                            "restaurantId" to restaurantId,
                            "branchId" to branchId
                        )
                    )
                )
            }

            is ClearSearchEvent -> {
                uiState.update { it.copy(storyVisited = true) }
            }

            is ResetFiltersEvent -> {
                    // Only clears itemId; the saved argument stays, so RetryEvent sets it again.
                    uiState.update { it.copy(itemId = null) }
            }

            is InitializeWithLanguage -> {
                // Through the observer started in init, a new code reloads the menu for the loaded
                // store.
                language.value = event.languageCode
            }
        }
    }
}

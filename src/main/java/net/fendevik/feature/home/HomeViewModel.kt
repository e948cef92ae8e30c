/*
 * Holds the home screen's state in three StateFlows, one for the screen state and one each for
 * restaurant and offer paging, and routes every UI event through handleEvent. Loading work is
 * handed to helper objects built from lambdas that update or read _uiState, push paging data, or
 * re-enter handleEvent, all sharing viewModelScope. The helpers are property initializers declared
 * above init, so they already exist when init's collectors start calling handleEvent. Each new
 * non-null location resets the tab and list flags, then LoadVerticalTabs starts the tab collection
 * and LoadRestaurants in turn.
 */
package net.fendevik.feature.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.cache.data.local.data.UserLocation
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.UiRestaurant
import okhttp3.internal.filterList

class HomeViewModel
internal constructor(
  bannersRepository: BannersRepository,
  listByPartnerTypeRepository: RestaurantsPagingRepository,
  verticalHomeTabsRepository: VerticalHomeTabsRepository,
  attributesGroupsByTypeRepository: RemoteAttributesRepository,
  partnerWithMenuCategoriesRepository: MenuCategoriesRepository,
  private val localUserSource: UserSource,
  currencyPrice: CurrencyFormatter,
  private val analytics: AnalyticsTracker,
  private val featureFlags: FeatureFlagSource
) : ViewModel() {
    @Suppress("ktlint:standard:property-naming")
    private val _uiState = MutableStateFlow(HomeScreenState())
    // Exposes the same MutableStateFlow instance, typed as a read-only StateFlow.
    val uiState: StateFlow<HomeScreenState> = _uiState
    @Suppress("ktlint:standard:property-naming")
    private val _restaurantsPaging = MutableStateFlow(PagingData.Companion.empty<UiRestaurant>())
    val restaurantsPaging: StateFlow<PagingData<UiRestaurant>> = _restaurantsPaging.asStateFlow()
    @Suppress("ktlint:standard:property-naming")
    private val _offersPaging = MutableStateFlow(PagingData.Companion.empty<UiRestaurant>())
    val offersPaging: StateFlow<PagingData<UiRestaurant>> = _offersPaging.asStateFlow()
    // Its location callback casts the argument to UserLocation, so passing any other type throws
    // ClassCastException.
    private val homeViewModelDependencies =
        HomeLocationHandler(
            localUserSource,
            analytics,
            viewModelScope,
            { location -> selectLocation(location as UserLocation) }
        )
    // Receives the state updater, both paging setters, a current-state reader and handleEvent, so
    // its loads can change every flow and raise further events; handleEvent uses it for restaurant
    // loading, filtered or grocery paging, and banner links.
    private val homeStateHolder2 =
        HomeStateHolder2(
            bannersRepository,
            listByPartnerTypeRepository,
            currencyPrice,
            viewModelScope,
            { change: (HomeScreenState) -> HomeScreenState -> _uiState.update(change) },
            { pagingData: PagingData<UiRestaurant> -> updateRestaurantsPaging(pagingData) },
            { pagingData: PagingData<UiRestaurant> -> updateOffersPaging(pagingData) },
            { currentState() },
            localUserSource,
            analytics,
            { event: HomeEvent -> handleEvent(event) }
        )
    // Drives the vertical tab collection that CollectHomeFlowSuspend runs for LoadVerticalTabs.
    private val homeViewModelParams =
        HomeViewModelParams(
            featureFlags,
            verticalHomeTabsRepository,
            { change: (HomeScreenState) -> HomeScreenState -> _uiState.update(change) },
            { currentState() },
            viewModelScope,
            { event: HomeEvent -> handleEvent(event) }
        )
    // Serves attribute groups; the GetAttributesGroupsByType branch reads its repository and
    // updateState directly.
    private val homeStateHolder =
        HomeStateHolder(
            attributesGroupsByTypeRepository,
            { change: (HomeScreenState) -> HomeScreenState -> _uiState.update(change) },
            { currentState() },
            viewModelScope
        )

    // Feeds HomeStateLoader when LoadMenuCategories arrives.
    private val homeViewModelDependencies1 =
        HomeViewModelDependencies(
            partnerWithMenuCategoriesRepository,
            currencyPrice,
            { change: (HomeScreenState) -> HomeScreenState -> _uiState.update(change) },
            { currentState() },
            viewModelScope
        )

    init {
        // Start from a fresh state that only carries the feature flags.
        _uiState.update {
            // Replaces the whole state rather than copying it, and treats a null flag result as
            // false.
            HomeScreenState(
                isNewDesignPhaseThreeEnable = featureFlags.isNewDesignPhaseThreeEnabled() ?: false,
                isHomeRestaurantsListFiltersEnabled = featureFlags.isAddHomeRestaurantsListFiltersEnabled() ?: false
            )
        }

        // distinctUntilChanged stops an equal location from resetting the screen again; each
        // different one reloads everything through selectLocation.
        localUserSource.observeSettings()
            .filterNotNull()
            .distinctUntilChanged()
            .onEach { selectLocation(it) }
            .launchIn(viewModelScope)

        // Errors from the user flow are swallowed and each emitted item is ignored, so this only
        // keeps the flow collected while the scope lives.
        localUserSource.observeUser()
            .catchError { }
            .onEach { }
            .launchIn(viewModelScope)
    }

    // Marking both lists empty makes the next GetListByTabType reload them, and resetting
    // currentTabIndex to 0 returns to the first tab before the tabs are fetched again.
    private fun selectLocation(location: UserLocation) {
        _uiState.update {
            it.copy(
                homeScreenError = null,
                error = null,
                currentLocation = location,
                currentTabIndex = 0,
                isRestaurantLisEmpty = true,
                isGroceryLisEmpty = true
            )
        }
        handleEvent(LoadVerticalTabs)
    }

    // The outer when handles errors, refreshes and the prime notice. Every other event falls into
    // a chain of separate checks, so an event no check matches does nothing. Refresh events only
    // reset the flows to empty; they start no load themselves.
    fun handleEvent(event: HomeEvent) {
        when (event) {
            is Error -> {
                _uiState.update { it.copy(homeScreenError = event.error) }
            }

            is RefreshHome -> {
                _uiState.update { it.copy(homeScreenError = null, error = null) }
                _restaurantsPaging.value = PagingData.empty()
                _offersPaging.value = PagingData.empty()
            }

            is RefreshOffers -> {
                _uiState.update { it.copy(homeScreenError = null, error = null) }
                _offersPaging.value = PagingData.empty()
            }

            is RefreshRestaurants -> {
                _uiState.update { it.copy(homeScreenError = null, error = null) }
                _restaurantsPaging.value = PagingData.empty()
            }

            is PrimeRenewClickedEvent -> {
                analytics.trackEvent(
                    AnalyticsEvent(
                        EventKey.PRIME_RENEW,
                        mapOf("is ignored" to event.isIgnored)
                    )
                )
            }

            // Matched by equality rather than with is, since it is compared as a single value.
            PrimeCloseAction -> {
                _uiState.update { it.copy(showPrimeSubscriptionNotice = false) }
            }

            else -> {
                // Restaurants and grocery lists.
                when (event) {
                    is LoadRestaurants -> {
                        homeStateHolder2.loadHomeData()
                    }

                    is GetListByTabType -> {
                        // A load starts only while that tab's list is flagged empty, so returning
                        // to an already loaded tab keeps its data; SHOPS never loads here.
                        when (event.verticalTabType) {
                            VerticalTabType.RESTAURANTS -> {
                                if (currentState().isRestaurantLisEmpty) {
                                    homeStateHolder2.loadHomeData()
                                }
                            }

                            VerticalTabType.GROCERY -> {
                                if (currentState().isGroceryLisEmpty) {
                                    handleEvent(GetAttributesGroupsByType(AttributesGroupsType.GROCERY))
                                    handleEvent(LoadMenuCategories)
                                    // Grocery paging is collected on Dispatchers.IO with an empty
                                    // filter list.
                                    viewModelScope.launch(Dispatchers.IO) {
                                        PagingFlowCollector(homeStateHolder2, VerticalTabType.GROCERY, emptyList())(this)
                                    }
                                }
                            }

                            VerticalTabType.SHOPS -> Unit
                        }
                    }

                    is ReloadGrocery -> {
                        // Unlike GetListByTabType, this reloads grocery whatever its empty flag
                        // says, and first resets its saved scroll position to the top.
                        setState(
                            currentState().copy(
                                isGroceryLisEmpty = true,
                                groceryScrollIndex = 0,
                                groceryScrollOffset = 0
                            )
                        )
                        handleEvent(GetAttributesGroupsByType(AttributesGroupsType.GROCERY))
                        handleEvent(LoadMenuCategories)
                        viewModelScope.launch(Dispatchers.IO) {
                            PagingFlowCollector(homeStateHolder2, VerticalTabType.GROCERY, emptyList())(this)
                        }
                    }

                    is ClearFilters -> {
                        setState(
                            currentState().copy(
                                isRestaurantLisEmpty = true,
                                restaurantsScrollIndex = 0,
                                restaurantsScrollOffset = 0
                            )
                        )
                        // Read after the first setState, so the copy below keeps the reset list
                        // flags and scroll position.
                        val state = currentState()
                        // Every tag is deselected and sorted back by id, and lastTagIdSelected of
                        // -1 means no tag is chosen.
                        val filters = currentState().filterTagsList.map { it.copy(isSelected = false) }
                        setState(
                            state.copy(
                                filterTagsList = filters.sortedWith(compareBy<FilterTag> { it.id }),
                                lastTagIdSelected = -1,
                                isFiltersSelected = false
                            )
                        )
                        homeStateHolder2.loadHomeData()
                    }

                    is BannerClickedEvent -> {
                        analytics.trackEvent(
                            AnalyticsEvent(
                                name = EventKey.BANNER_CLICKED,
                                params = mapOf("id" to event.bannerId, "type" to event.bannerType)
                            )
                        )
                    }

                    is GetBannerLink -> {
                        // Resolves the banner link in a coroutine on the scope's default
                        // dispatcher.
                        viewModelScope.launch {
                            LinkTokenUrlLambda(event.bannerType, homeStateHolder2, event.bannerLink)()
                        }
                    }

                    is SaveScrollPosition -> {
                        // Scroll positions are stored per tab so each list can be restored when it
                        // is shown again; SHOPS keeps none.
                        when (event.verticalTabType) {
                            VerticalTabType.RESTAURANTS -> {
                                setState(
                                    currentState().copy(
                                        restaurantsScrollIndex = event.index,
                                        restaurantsScrollOffset = event.offset
                                    )
                                )
                            }

                            VerticalTabType.GROCERY -> {
                                setState(
                                    currentState().copy(
                                        groceryScrollIndex = event.index,
                                        groceryScrollOffset = event.offset
                                    )
                                )
                            }

                            VerticalTabType.SHOPS -> Unit
                        }
                    }

                    is RestaurantClicked -> {
                        analytics.trackEvent(
                            AnalyticsEvent(
                                EventKey.RESTAURANT_CLICKED,
                                mapOf(
                                    "restaurantId" to event.restaurant.id.toString(),
                                    "restaurantName" to event.restaurant.name,
                                    "branchId" to event.restaurant.branchId,
                                    "rowNumber" to event.rowNumber,
                                    "numOfRestaurants" to event.numOfRestaurants,
                                    "distanceInKm" to event.restaurant.distance.toString(),
                                    "hasOffer" to !event.restaurant.offers.isEmpty(),
                                    "isOpen" to event.restaurant.isNowWorking,
                                    "isFromAd" to false,
                                    "isFromFavourite" to false
                                )
                            )
                        )
                    }

                    is OnFilterTagClicked -> {
                        // Example: tags with ids 1, 2, 3 and none selected; clicking 2 gives
                        // selectedFilterId 2, order [2, 1, 3] with selected first, then analytics
                        // reports filter_value true and action Add, because both are computed from
                        // the tag's state before the click.
                        val filter = event.filterTag
                        val state = currentState()
                        // A selected filter that is clicked again clears the selection.
                        val selectedFilterId = if (filter.isSelected) -1 else filter.id
                        val filters =
                            currentState().filterTagsList.map {
                                if (it.id == filter.id) it.copy(isSelected = !filter.isSelected) else it
                            }
                        setState(
                            state.copy(
                                filterTagsList =
                                    filters.sortedWith(
                                        compareByDescending<FilterTag> { it.isSelected }.thenBy { it.id }
                                    ),
                                lastTagIdSelected = selectedFilterId
                            )
                        )
                        // active_filters is the JSON text of the selected tags, read from the
                        // state already updated above.
                        val gson = Gson()
                        val activeFilters =
                            currentState().filterTagsList.filterList { isSelected }.map {
                                FilterAnalytics(it.id, it.logValue, it.isSelected)
                            }
                        analytics.trackEvent(
                            AnalyticsEvent(
                                EventKey.RESTAURANT_LIST_FILTER_CHANGED,
                                mapOf(
                                    "filter_id" to filter.id.toString(),
                                    "filter_key" to filter.logValue,
                                    "filter_value" to !filter.isSelected,
                                    "action" to if (!filter.isSelected) "Add" else "Remove",
                                    "active_filters" to gson.toJson(activeFilters)
                                )
                            )
                        )
                        val selectedFilters = currentState().filterTagsList.filterList { isSelected }
                        // Selecting every filter is the same as selecting none.
                        val appliedFilters =
                            if (selectedFilters.size == currentState().filterTagsList.size || selectedFilters.isEmpty()) {
                                emptyList()
                            } else {
                                selectedFilters
                            }
                        // With all three tags selected, appliedFilters is empty, so
                        // isFiltersSelected is false, just as with none selected.
                        setState(currentState().copy(isFiltersSelected = appliedFilters.isNotEmpty()))
                        setState(
                            currentState().copy(
                                isRestaurantLisEmpty = true,
                                restaurantsScrollIndex = 0,
                                restaurantsScrollOffset = 0
                            )
                        )
                        // Paging is collected for whichever tab is selected, with the applied
                        // filters; the restaurant flags above are reset in every case.
                        val tabType = currentState().selectedTab.verticalTabType
                        viewModelScope.launch(Dispatchers.IO) {
                            PagingFlowCollector(homeStateHolder2, tabType, appliedFilters)(this)
                        }
                    }

                    else -> Unit
                }

                // Location.
                if (event == LocationClicked) {
                    // A location click only records analytics here; no state changes.
                    analytics.trackEvent(AnalyticsEvent(name = EventKey.HOME_LOCATION_PRESSED))
                }

                // Vertical tabs.
                when (event) {
                    is LoadVerticalTabs -> {
                        // Tab collection starts on Dispatchers.IO, and LoadRestaurants is raised
                        // right after without waiting for the tabs to arrive.
                        viewModelScope.launch(Dispatchers.IO) {
                            CollectHomeFlowSuspend(homeViewModelParams)()
                        }
                        handleEvent(LoadRestaurants)
                    }

                    is OnVerticalTabSelected -> {
                        val tab = event.tab
                        // Re-selecting the current tab does nothing. SHOPS only raises
                        // isShopsTabClicked for its sheet and leaves the selected tab unchanged.
                        if (tab != currentState().selectedTab) {
                            if (tab.verticalTabType == VerticalTabType.SHOPS) {
                                updateState(currentState().copy(isShopsTabClicked = true))
                            } else {
                                val state = currentState()
                                // Exactly the chosen tab type ends up selected; a previously
                                // selected tab is cleared and the others are left as they are.
                                val tabs =
                                    currentState().verticalTabs.map {
                                        when {
                                            it.verticalTabType == tab.verticalTabType -> it.copy(isSelected = true)
                                            it.isSelected -> it.copy(isSelected = false)
                                            else -> it
                                        }
                                    }
                                val previousTabIndex = currentState().currentTabIndex
                                updateState(
                                    state.copy(
                                        verticalTabs = tabs,
                                        selectedTab = tab,
                                        currentTabIndex = currentState().verticalTabs.indexOf(tab),
                                        previousTabIndex = previousTabIndex
                                    )
                                )
                                // Raised after the state update, so the list load sees the new
                                // selected tab; it loads only if that tab's list is still flagged
                                // empty.
                                handleEvent(GetListByTabType(tab.verticalTabType))
                            }
                        }
                    }

                    is DismissShopsSheet -> {
                        // Both resets clear a one-time flag once the UI has handled the sheet or
                        // the banner URL.
                        updateState(currentState().copy(isShopsTabClicked = false))
                    }

                    is BannerUrlOpened -> {
                        updateState(currentState().copy(bannerUrl = null))
                    }

                    else -> Unit
                }

                // Attribute groups.
                if (event is GetAttributesGroupsByType) {
                    val type = event.attributesGroupsType
                    // The flow emits whatever the lambda produces from the repository; any error
                    // is written to state.error through homeStateHolder, and each emitted value is
                    // handed to TabSectionMapper.
                    viewModelScope.launch(Dispatchers.IO) {
                        flow { AttributesByTypeFlowLambda(homeStateHolder.attributesGroupsByTypeRepository, type.type)(this) }
                            .catchError { error -> homeStateHolder.updateState { it.copy(error = error) } }
                            .collect(TabSectionMapper(type, homeStateHolder))
                    }
                }

                // Menu categories.
                if (event == LoadMenuCategories) {
                    viewModelScope.launch(Dispatchers.IO) {
                        HomeStateLoader(homeViewModelDependencies1).load()
                    }
                }
            }
        }
    }

    // Ignores the value held at the moment of writing, so newState must come from a fresh
    // currentState() or changes made meanwhile by other coroutines are lost.
    private fun updateState(newState: HomeScreenState) {
        _uiState.update {
            newState
        }
    }

    // Behaves exactly like updateState.
    private fun setState(newState: HomeScreenState) {
        _uiState.update {
            newState
        }
    }

    // Reads the latest value synchronously; helpers get it through the currentState lambdas.
    private fun currentState() = uiState.value

    // Passed to homeStateHolder2, so loaded restaurant pages reach the UI only through this
    // setter.
    private fun updateRestaurantsPaging(it: PagingData<UiRestaurant>) {
        _restaurantsPaging.value = it
    }

    private fun updateOffersPaging(it: PagingData<UiRestaurant>) {
        _offersPaging.value = it
    }
}

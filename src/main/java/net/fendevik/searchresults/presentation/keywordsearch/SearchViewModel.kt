/*
 * Backs a keyword-search screen that shows the search history, a restaurant or menu-item results
 * list and a loading flag, all as Compose state read through getter methods. Typing goes through
 * onSearchTermChanged, which waits out a one-second debounce and then calls search(). search()
 * builds a DefaultPaginator whose callbacks fill restaurantsMutableState page by page.
 * onSearchTypeChanged switches tabs, swapping in the other tab's cached results through
 * previousSearchState when the term is unchanged. History edits update the in-memory list at once
 * and start a coroutine that calls the matching use case.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fendevik.core.util.DefaultPaginator
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.restaurants.data.remote.model.request.SearchRestaurantsByTypeReqBody
import net.fendevik.restaurants.data.remote.model.response.GeneralRestaurantsCatalogResponse
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.model.RestaurantPage
import net.fendevik.restaurants.domain.usecase.analytics.RestaurantClickedAnalytics
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState
import net.fendevik.searchresults.data.remote.model.request.SearchNearestRestaurantsReqBody
import net.fendevik.searchresults.domain.model.SearchType
import net.fendevik.searchresults.domain.usecase.AddToSearchHistoryUseCase
import net.fendevik.searchresults.domain.usecase.DeleteAllSearchHistoryUseCase
import net.fendevik.searchresults.domain.usecase.DeleteFromSearchHistoryUseCase
import net.fendevik.searchresults.domain.usecase.GetSearchHistoryUseCase
import net.fendevik.searchresults.domain.usecase.GetSearchTypesUseCase
import net.fendevik.searchresults.domain.usecase.SearchMenuItemsFromCatalogUseCase
import net.fendevik.searchresults.domain.usecase.SearchMenuItemsUseCase
import net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogHomeSearchClearedUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogHomeSearchPerformedUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogItemsTabClickedUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogRestaurantFiltersClearedUseCase
import net.fendevik.searchresults.domain.usecase.analytics.LogRestaurantTabClickedUseCase

/**
 * mGetSearchTypesUseCase is only read once, during construction, to pick the starting tab.
 * mLogRestaurantClickedEvent may be null, in which case restaurant clicks are simply not tracked.
 */
class SearchViewModel(
    private val mGetSearchHistoryUseCase: GetSearchHistoryUseCase,
    private val mAddToSearchHistoryUseCase: AddToSearchHistoryUseCase,
    private val mDeleteFromSearchHistoryUseCase: DeleteFromSearchHistoryUseCase,
    private val mDeleteAllSearchHistoryUseCase: DeleteAllSearchHistoryUseCase,
    private val mSearchNearestRestaurantsUseCase: SearchNearestRestaurantsUseCase,
    mGetSearchTypesUseCase: GetSearchTypesUseCase,
    private val mSearchMenuItemsUseCase: SearchMenuItemsUseCase,
    private val mLogHomeSearchCleared: LogHomeSearchClearedUseCase,
    private val mLogHomeSearchPerformed: LogHomeSearchPerformedUseCase,
    private val mLogItemsTabClicked: LogItemsTabClickedUseCase,
    private val mLogRestaurantTabClicked: LogRestaurantTabClickedUseCase,
    private val mLogRestaurantFiltersCleared: LogRestaurantFiltersClearedUseCase,
    private val mLogRestaurantClickedEvent: RestaurantClickedAnalytics?,
    private val searchMenuItemsFromCatalogUseCase: SearchMenuItemsFromCatalogUseCase

) : ViewModel() {

    /**
     * Holds either the pending debounce coroutine or the paginated request, so a new keystroke or
     * search can cancel whichever is running.
     */
    private var searchJob: Job? = null

    /**
     * Compose-observable list, so the history UI recomposes on each add, remove or clear made
     * below.
     */
    private var searchHistoryList = mutableStateListOf<String>()
    /**
     * first() throws if getSearchTypes() returns an empty list, so at least one search type is
     * required.
     */
    private val searchTypeMutableState = mutableStateOf(mGetSearchTypesUseCase.getSearchTypes().first())
    private val searchTypeState: State<SearchType> = searchTypeMutableState
    /**
     * Accumulates every page loaded for the current term and tab; its page field is what the
     * paginator reads as its key.
     */
    private var restaurantsMutableState = mutableStateOf(GeneralRestaurantState())
    private val restaurantsState: State<GeneralRestaurantState> = restaurantsMutableState
    private var isLoadingMutableState = mutableStateOf(false)
    private val isLoadingState: State<Boolean> = isLoadingMutableState
    /**
     * Only ever reset to 0 here; paging progress is actually tracked in restaurantsState.page.
     */
    private val pageNumberState = mutableIntStateOf(0)
    /**
     * Both request bodies are reused across calls, with page and searchText overwritten before
     * each request.
     */
    private val restaurantsReqBody = SearchRestaurantsByTypeReqBody()
    private val nearestRestaurantsReqBody = SearchNearestRestaurantsReqBody()
    /**
     * Holds the other tab's last results so switching tabs with the same term can restore them
     * without a new request.
     */
    private val previousSearchState = mutableStateOf(GeneralRestaurantState())
    /**
     * Starts as a card with blank fields until setSelectedCard receives a non-null card.
     */
    private val selectedCardMutableState = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    private val selectedCardState: State<UserCard> = selectedCardMutableState

    init {
        loadSearchHistory()
    }

    private fun loadSearchHistory() {
        viewModelScope.launch {
            // Each list emitted by the flow is appended to the current history.
            mGetSearchHistoryUseCase().collect { list ->
                searchHistoryList.addAll(list)

            }
        }
    }

    //region analytics calls
    private fun logSearchPerformed(
        query: String,
        isSearchForRestaurant: Boolean,
        isSearchForItems: Boolean,
        resultSize: Int,
    ) {
        mLogHomeSearchPerformed.track(
            query,
            isSearchForRestaurant,
            isSearchForItems,
            resultSize
        )
    }

    private fun logItemsTabClicked() {
        mLogItemsTabClicked.track()
    }

    private fun logRestaurantTabClicked() {
        mLogRestaurantTabClicked.track()
    }
    //endregion analytics calls

    fun getPageNumber() = pageNumberState

    fun getSearchHistoryItems(): List<String> = searchHistoryList

    fun getRestaurantsState() = restaurantsState

    fun getSearchTypeState() = searchTypeState

    fun getSelectedCardState(): State<UserCard> = selectedCardState

    fun getNationalDayCount(): Int {
        return GameState.cardCount
    }

    fun hasNationalDayItems(): Boolean {
        // Counts cards with key "19" that have no foundDateTime; the result is true only if at
        // least one exists and the game is active.
        val nationalDayItems = GameState.cards.count { it.key == "19" && it.foundDateTime == null }
        return nationalDayItems > 0 && GameState.active
    }

    fun getIsLoadingState() = isLoadingState

    fun logHomeSearchCleared() {
        mLogHomeSearchCleared.track()
    }

    /**
     * Passes the total result count from the current state; returns null without tracking when no
     * analytics instance was injected.
     */
    fun logRestaurantClicked(restaurant: HomeRestaurant, rowNumber: Int) =
        mLogRestaurantClickedEvent?.trackRestaurantClicked(
            restaurant = restaurant,
            rowNumber = rowNumber,
            numOfRestaurants = restaurantsState.value.totalNumberOfRestaurants
        )

    fun logRestaurantFiltersCleared() {
        mLogRestaurantFiltersCleared.track()
    }

    fun onSearchTypeChanged(
        type: SearchType,
        searchTerm: String,
        didSearchTermChange: Boolean
    ) {
        // Reselecting the current tab does nothing, so no request is made and no tab analytics are
        // logged.
        if (type != searchTypeState.value) {
            searchTypeMutableState.value = type

            // To prevent duplicating calls

            if (previousSearchState.value.restaurantsList.isNotEmpty() && !didSearchTermChange) {
                // Example: restaurants tab holds list A, user opens items (previous was empty, so
                // A is cached and items are fetched as B). Switching back with the same term finds
                // A cached, shows A again and caches B.
                val temp = previousSearchState.value
                previousSearchState.value = restaurantsState.value
                restaurantsMutableState.value = temp
            } else {
                // A changed term makes the cached list stale, so the current results are still
                // cached but a fresh search runs.
                previousSearchState.value = restaurantsState.value
                resetSearchResults()
                search(searchTerm, didSearchTermChange)
            }

            if (type == SearchType.SearchRestaurants) {
                logRestaurantTabClicked()
            } else {
                logItemsTabClicked()
            }
        }
    }

    /**
     * Clearing the page back to 0 makes the next paginator start from its first key again.
     */
    fun resetSearchResults() {
        restaurantsMutableState.value = GeneralRestaurantState()
        pageNumberState.intValue = 0
    }

    fun search(
        searchTerm: String,
        isNewSearchTerm: Boolean = false
    ) {
        // Cancels any pending delayed search or in-flight request before this one runs. An empty term stops here
        // without touching the history or the results.
        cancelPendingSearch()

        if (searchTerm.isEmpty()) return

        // A new term records history and drops earlier pages so results from the old term are not
        // mixed in.
        if (isNewSearchTerm) {
            addSearchTerm(searchTerm)
            resetSearchResults()
        }


        // The paginator starts from the last loaded page, so repeated calls with the same term
        // continue loading the next page.
        val paginator = DefaultPaginator(
            initialKey = restaurantsState.value.page,
            onLoadUpdated = {
                restaurantsMutableState.value = if (restaurantsState.value.restaurantsList.isEmpty()) {
                    // An empty list means a first-page load, shown as isLoading; with results
                    // already shown the flag goes to isLoadingMore instead.
                    restaurantsMutableState.value.copy(isLoading = it)
                } else {
                    restaurantsMutableState.value.copy(isLoading = false, isLoadingMore = it)
                }
            },
            onRequest = {
                when (searchTypeState.value) {
                    SearchType.SearchRestaurants -> {
                        nearestRestaurantsReqBody.page = it
                        nearestRestaurantsReqBody.searchText = searchTerm
                        mSearchNearestRestaurantsUseCase(nearestRestaurantsReqBody)
                    }

                    else -> {
                        // Restaurant searches and item searches send separate request bodies; item
                        // searches are sent either to the catalog use case or the plain one,
                        // chosen by the feature flag at request time.
                        restaurantsReqBody.page = it
                        restaurantsReqBody.searchText = searchTerm
                     if (FeatureFlags.isCatalogSearchEnabled) {
                         searchMenuItemsFromCatalogUseCase.fetchMenuItems(restaurantsReqBody)
                     } else {
                         mSearchMenuItemsUseCase(restaurantsReqBody)
                     }
                    }
                }
            },
            getNextKey = { restaurantsState.value.page + 1 },
            onError = {
                isLoadingMutableState.value = false
                restaurantsMutableState.value =
                    restaurantsMutableState.value.copy(message = it.errorText ?: UNKNOWN_ERROR)
            },
            onSuccess = { item, newKey ->
                if (item != null) {
                    // Two response shapes are accepted and both are merged through
                    // appendRestaurantsPage; any other non-null type clears the loading flag but
                    // changes no results.
                    isLoadingMutableState.value = false
                    when (item) {
                        is RestaurantPage -> {
                            appendRestaurantsPage(
                                restaurantList = item.restaurants,
                                totalNumberOfRestaurants = item.totalNumberOfRestaurants,
                                numberOfPages = item.numberOfPages,
                                newKey = newKey,
                            )
                        }

                        is GeneralRestaurantsCatalogResponse -> {
                            appendRestaurantsPage(
                                restaurantList = item.content.restaurants,
                                totalNumberOfRestaurants = item.content.totalNumberOfRestaurants,
                                numberOfPages = item.content.numberOfPages,
                                newKey = newKey,
                            )
                        }
                    }

                }
                logSearchPerformed(
                    query = searchTerm,
                    isSearchForRestaurant = searchTypeState.value == SearchType.SearchRestaurants,
                    isSearchForItems = searchTypeState.value == SearchType.SearchItems,
                    resultSize = restaurantsState.value.totalNumberOfRestaurants
                )
            },

            )

        // Stored in searchJob so the next keystroke or search cancels this load.
        searchJob = viewModelScope.launch {
            paginator.loadNextItems(this)
        }
    }

    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            card?.let {
                selectedCardMutableState.value = card
            }
        }.invokeOnCompletion {
            // Runs when the coroutine completes, including when card is null or the job is
            // cancelled, so the callback fires whether or not the card changed.
            onSuccess()
        }
    }

    /**
     * Duplicate terms are ignored, so neither the list nor stored history gains a second copy.
     */
    fun addSearchTerm(item: String) {
        if (!searchHistoryList.contains(item)) {
            // newest terms go to the front of the list
            searchHistoryList.asReversed().add(item)
            // The in-memory list is updated synchronously; the stored history is written later in
            // a coroutine.
            addToSearchHistory(item)
        }
    }

    private fun addToSearchHistory(item: String) {
        viewModelScope.launch {
            mAddToSearchHistoryUseCase.invoke(item)
        }
    }

    /**
     * Empties the displayed list first, then asks the use case to delete all stored history.
     */
    fun clearAllSearchHistory() {
        searchHistoryList.removeAll(searchHistoryList)
        clearSearchHistory()
    }

    private fun clearSearchHistory() {
        viewModelScope.launch {
            mDeleteAllSearchHistoryUseCase.invoke()
        }
    }

    private fun removeFromSearchHistory(item: String) {
        viewModelScope.launch {
            mDeleteFromSearchHistoryUseCase.invoke(item)
        }
    }

    /**
     * Removes the term from the screen at once and from storage asynchronously.
     */
    fun deleteSearchTerm(item: String) {
        searchHistoryList.remove(item)
        removeFromSearchHistory(item)
    }

    /**
     * Any keystroke first cancels the previous debounce or request.
     */
    fun onSearchTermChanged(searchTerm: String) {
        cancelPendingSearch()

        // Example: "pi" resets results and hides the spinner; "piz" shows the spinner, waits 1s,
        // then searches "piz" as a new term unless another keystroke arrives first.
        if (searchTerm.length >= 3) {
            markLoading()

            // search() is called with isNewSearchTerm true, so the term is added to history and
            // earlier pages are dropped.
            searchJob = viewModelScope.launch {
                delay(1000) // 1s cancellable debounce
                search(
                    searchTerm = searchTerm,
                    isNewSearchTerm = true
                )
            }
        } else {
            // Short terms clear both the loading flag and the results, so stale results are not
            // shown.
            isLoadingMutableState.value = false
            resetSearchResults()
        }
    }

    /**
     * Returns the first card with key "19" whether or not it has been found, unlike
     * hasNationalDayItems.
     */
    fun getNationalDayCard(): UserCard? {
        return GameState.cards.firstOrNull { it.key == "19" }
    }


    /**
     * Jobs that already finished are left alone; only an active job is cancelled.
     */
    private fun cancelPendingSearch() {
        searchJob?.takeIf { it.isActive }?.cancel()
    }

    /**
     * newKey becomes the stored page, so the next request asks for newKey + 1.
     */
    private fun appendRestaurantsPage(
        restaurantList: List<HomeRestaurant>,
        totalNumberOfRestaurants: Int,
        numberOfPages: Int,
        newKey: Int,
    ) {
        // distinct() drops items already present from earlier pages. Example: numberOfPages 3 and
        // newKey 3 sets endReached; newKey 2 with an empty page also sets it.
        restaurantsMutableState.value = restaurantsMutableState.value.copy(
            restaurantsList = (restaurantsState.value.restaurantsList + restaurantList).distinct(),
            endReached = (newKey == numberOfPages) || restaurantList.isEmpty(),
            page = newKey,
            totalNumberOfRestaurants = totalNumberOfRestaurants
        )

    }


    /**
     * Only writes when the flag is false, so repeated keystrokes leave an already-true state
     * untouched.
     */
    private fun markLoading() {
        if (!isLoadingState.value) {
            isLoadingMutableState.value = true
        }
    }


    /**
     * UNKNOWN_ERROR is shown when a failure carries no errorText.
     */
    companion object {
        private const val UNKNOWN_ERROR = "Unknown Error"
    }
}

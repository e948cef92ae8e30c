/*
 * Backs a typed search results screen. It turns the chosen search query into a request body,
 * exposes paged restaurant results built from that body, remembers the scroll position and logs
 * restaurant clicks. The pager passes the same mutable body object to every paging source it
 * builds, so the fields that updateSearchQuery sets are what those sources receive. It also reads
 * the shared GameState for card lookups and holds a selected card as Compose state.
 */
package net.fendevik.searchresults.presentation.typedsearch

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import kotlinx.coroutines.launch
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.restaurants.data.remote.model.request.SearchRestaurantsByTypeReqBody
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.usecase.analytics.RestaurantClickedAnalytics
import net.fendevik.restaurants.presentation.states.ScrollPositionState
import net.fendevik.searchresults.domain.model.SearchQuery
import net.fendevik.searchresults.domain.model.SearchType
import net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsByTypeUseCase

class SearchResultsViewModel(
    private val mSearchNearestRestaurantsByByTypeUseCase: SearchNearestRestaurantsByTypeUseCase,
    private val mLogRestaurantClickedEvent: RestaurantClickedAnalytics?
) : ViewModel() {
    /**
     * Stays null until the first updateSearchQuery call, so clicks logged before then take the
     * branch without attribute details.
     */
    private val _searchQuery = MutableLiveData<SearchQuery>()
    private val searchQuery: LiveData<SearchQuery> = _searchQuery

    private val searchRequestBody = SearchRestaurantsByTypeReqBody()

    private val _scrollPositionState: MutableState<ScrollPositionState> =
        mutableStateOf(ScrollPositionState())
    val scrollPositionState: State<ScrollPositionState> = _scrollPositionState

    /**
     * Pages hold 100 items, and the next page is requested once access comes within 100 items of
     * the loaded edge. cachedIn keeps loaded pages in viewModelScope, so collecting again does not
     * reload them.
     */
    val pagingData = Pager(
        config = PagingConfig(pageSize = 100, prefetchDistance = 100),
        pagingSourceFactory = {
            createPagingSource(this)
        }
    ).flow.cachedIn(viewModelScope)

    private fun createPagingSource(model: SearchResultsViewModel): PagingSource<Int, HomeRestaurant> {
        return model.mSearchNearestRestaurantsByByTypeUseCase.createPagingSource(model.searchRequestBody)
    }

    private val _selectedCard = mutableStateOf(
        UserCard("", "", "", "", "", null, "")
    )
    val selectedCardState: State<UserCard> = _selectedCard

    fun getFirstNonSpecialCard(): UserCard? {
        // Returns the first card whose key is "15", or null if there is none. indexOfFirst gives
        // -1 when nothing matches, and getOrNull turns that into null.
        return GameState.cards.getOrNull(GameState.cards.indexOfFirst {
            it.key == "15"
        })
    }

    fun getCardCount(): Int {
        return GameState.cardCount
    }

    fun hasEmptySpecialCards(): Boolean {
        // True only while GameState is active and at least one card with key "15" has no
        // foundDateTime.
        return GameState.cards.count { it.key == "15" && it.foundDateTime == null } > 0 && GameState.active
    }

    fun logRestaurantClick(
        restaurant: HomeRestaurant,
        rowNumber: Int,
        numOfRestaurants: Int,
    ) {
        // Attribute searches add the query id and attribute name to the event. Any other or unset
        // query type sends the event without them, and nothing is sent when the analytics
        // dependency is null.
        if (searchQuery.value?.searchType == SearchType.ByAttribute) {
            mLogRestaurantClickedEvent?.trackRestaurantClicked(
                restaurant = restaurant,
                rowNumber = rowNumber,
                numOfRestaurants = numOfRestaurants,
                attributeId = searchQuery.value?.id,
                attributeName = searchQuery.value?.attributeName
            )
        } else {
            mLogRestaurantClickedEvent?.trackRestaurantClicked(
                restaurant = restaurant,
                rowNumber = rowNumber,
                numOfRestaurants = numOfRestaurants,
            )
        }
    }

    fun setScrollPosition(scrollPosition: ScrollPositionState) {
        _scrollPositionState.value = scrollPosition
    }

    fun updateSearchQuery(query: SearchQuery) {
        _searchQuery.value = query

        // Attribute queries fill attributeGroupId, and every other type fills bannerId and
        // bannerType.
        if (searchQuery.value?.searchType == SearchType.ByAttribute) {
            searchRequestBody.attributeGroupId = searchQuery.value!!.id
        } else {
            searchRequestBody.bannerId = searchQuery.value!!.id
            searchRequestBody.bannerType = searchQuery.value!!.bannerType
        }
    }

    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            // A null card leaves the selection unchanged, yet onSuccess still runs.
            // invokeOnCompletion fires whenever the job finishes, including when it is cancelled.
            if (card != null) {
                _selectedCard.value = card
            }
        }.invokeOnCompletion { onSuccess() }
    }
}

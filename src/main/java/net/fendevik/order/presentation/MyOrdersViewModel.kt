/*
 * Holds the Compose state for an orders list and its search, plus lookups of a restaurant by id,
 * of a favorite order's details and of the national day card game. Each lookup collects a flow of
 * Outcome values from a use case and writes a new state object into a private mutableStateOf,
 * which is exposed read-only as State. Searching is debounced by doSearchAfterDelay and shares
 * searchJob with getAllOrders, so a newer request cancels a pending or running one. A fresh query
 * needs resetOrdersState first so paging restarts from the initial page with an empty list, as
 * reloadOrders and doSearchAfterDelay do.
 */
package net.fendevik.order.presentation

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.DefaultPaginator
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.order.domain.usecase.GetAllOrdersUseCase
import net.fendevik.order.domain.usecase.GetOrdersHistoryUseCase
import net.fendevik.order.presentation.state.MyOrdersState
import net.fendevik.order.presentation.state.NearestRestaurantState
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import zendesk.android.Zendesk

/**
 * The use cases are invoked per call, and state lives only in this instance, so nothing here
 * survives the ViewModel being cleared.
 */
class MyOrdersViewModel(
    private val getAllOrdersUseCase: GetAllOrdersUseCase,
    private val getOrdersHistoryUseCase: GetOrdersHistoryUseCase,
    private val getRestaurantByIdUseCase: GetRestaurantByIdUseCase,
    private val getFavoriteOrderDetailsUseCase: GetFavoriteOrderDetailsUseCase,
    private val session: SessionV2,
    private val defaultDispatchers: DefaultDispatchers,
) : ViewModel() {

    /**
     * Each update assigns a whole new MyOrdersState, and the list inside is itself a State, so the
     * screen sees both list and flag changes.
     */
    private val _myOrdersState = mutableStateOf(MyOrdersState())
    val ordersState: State<MyOrdersState> = _myOrdersState

    private val _nearestRestaurantState = mutableStateOf(NearestRestaurantState())
    val restaurantState: State<NearestRestaurantState> = _nearestRestaurantState

    private val _favoriteOrderDetailsState = mutableStateOf(
        FavoriteOrderDetailsState()
    )

    // This property returns the State wrapper for observing changes
    val favoritesState: State<FavoriteOrderDetailsState> = _favoriteOrderDetailsState

    /**
     * Holds either the one-second debounce coroutine from doSearchAfterDelay or the paginator
     * coroutine from getAllOrders, whichever started last.
     */
    private var searchJob: Job? = null

    /** Set by the first getAllOrders call, so the screen loads the orders itself only once. */
    private var ordersRequested = false

    /**
     * Returns true until getAllOrders has run once; reloadOrders and doSearchAfterDelay also flip
     * it, since both end in getAllOrders.
     */
    fun isFirstLoad(): Boolean {
        return !ordersRequested
    }

    /** Opens the support chat over the given screen. */
    fun openZendeskChat(context: Context) {
        Zendesk.instance.messaging.showMessaging(context)
    }

    /**
     * Captured once at construction and never written again in this class, so it is the baseline
     * that hasSessionChanged compares against.
     */
    private val _loggedInState = mutableStateOf(isLoggedIn())

    fun isLoggedIn(): Boolean {
        return session.hasUser()
    }

    /**
     * Runs on the io dispatcher; Empty shows loading, and a Success takes only the first
     * restaurant of the list.
     */
    fun loadNearestRestaurant(restaurantId: Int, onSuccess: () -> Unit): Job {
        return viewModelScope.launch(defaultDispatchers.io) {
            getRestaurantByIdUseCase(restaurantId).collect {
                when (it) {
                    is Outcome.Empty -> {
                        _nearestRestaurantState.value = NearestRestaurantState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        if (it.data.restaurants.isNotEmpty()) {
                            _nearestRestaurantState.value =
                                NearestRestaurantState(restaurant = it.data.restaurants.first().toCartRestaurant())
                            // The callback navigates, which the navigator takes on the main thread only.
                            withContext(defaultDispatchers.main) { onSuccess() }
                        } else {
                            // A successful but empty restaurant list is stored as
                            // ApiError.Unauthorized.
                            _nearestRestaurantState.value = NearestRestaurantState(
                                error = ApiError.Unauthorized
                            )
                        }
                    }

                    is Outcome.Failure -> {
                        // A domain error stores the NotFound entry of the created exception's
                        // errors map, which becomes null when that key is absent; an HTTP error is
                        // stored as it came.
                        it.error.handleResult(
                            onDomainError = { _ ->
                                _nearestRestaurantState.value =
                                    NearestRestaurantState(
                                        error = it.error.createException().errors[DomainError.NotFound] as ApiError?
                                    )
                            },
                            onHttpError = { error ->
                                _nearestRestaurantState.value =
                                    NearestRestaurantState(
                                        error = error
                                    )
                            },
                        )
                    }
                }
            }
        }
    }

    /**
     * For example, logged out when this ViewModel was built and logged in now gives true; it stays
     * true for the rest of this instance.
     */
    fun hasSessionChanged(): Boolean {
        return isLoggedIn() != _loggedInState.value
    }

    /**
     * This also puts the page back to MyOrdersState's default, which getAllOrders uses as the
     * paginator's starting key.
     */
    fun resetOrdersState() {
        _myOrdersState.value = MyOrdersState()
    }

    /**
     * Ids are compared as strings, so orderId "42" matches an order whose orderId prints as 42; if
     * no order would change, it returns early and no new state is set.
     */
    fun updateOrderStatus(orderId: String, orderStatus: String) {
        val currentOrders = _myOrdersState.value.myOrdersList.value

        // Find if there's any order that needs updating
        val orderToUpdate = currentOrders.firstOrNull {
            it.orderId.toString() == orderId && it.orderStatus != orderStatus
        } ?: return

        // Update the matching orders in place and collect them into a new list
        val updatedOrders = currentOrders.map { order ->
            if (order.orderId.toString() == orderId && order.orderStatus != orderStatus) {
                // The order object is changed in place, so any holder of the old list sees the new
                // status as well.
                order.orderStatus = orderStatus
            }
            order
        }

        // Create a new state instance to trigger recomposition
        _myOrdersState.value = MyOrdersState(
            myOrdersList = mutableStateOf(updatedOrders)
        )
    }

    private val _selectedCard = mutableStateOf(
        UserCard("", "", "", "", "", null, "")
    )

    val selectedCard: State<UserCard> = _selectedCard

    /**
     * A null card keeps the current one; onSuccess runs when the job completes, and
     * invokeOnCompletion also fires if it was cancelled.
     */
    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            card?.let {
                _selectedCard.value = card
            }
        }.invokeOnCompletion {
            onSuccess()
        }
    }

    fun findFirstOtherCard(): UserCard? {
        val cards = GameState.cards
        // indexOfFirst gives -1 when no card has key "13", and getOrNull(-1) returns null, so this
        // never throws on a missing card.
        val nationalDayCard = cards.getOrNull(GameState.cards.indexOfFirst { it.key == "13" })
        return nationalDayCard
    }

    fun getCardCount(): Int {
        return GameState.cardCount
    }

    /**
     * Example: two key "13" cards, one with no foundDateTime, counts 1 and returns true only if
     * GameState.active is set.
     */
    fun hasPendingCard(): Boolean {
        // Pending cards are national day cards (key "13") that have not been found yet
        val nationalDayPendingCards = GameState.cards.count { card ->
            card.key == "13" && card.foundDateTime == null
        }

        val hasNationalDayCard = nationalDayPendingCards > 0
        return hasNationalDayCard && GameState.active
    }

    fun isFavoritesEnabled(): Boolean {
        // Both must hold, so a logged-out user never sees favorites whatever the flag says.
        return isLoggedIn() && FeatureFlags.isRemoteFeature58
    }

    /**
     * Starts true and changes only through setLoadingState; it is separate from the isLoading flag
     * inside MyOrdersState.
     */
    private val _isLoading = mutableStateOf(true)
    val loadingState: State<Boolean> = _isLoading

    //search
    private val _searchText = mutableStateOf("")
    val searchText: State<String> = _searchText

    // True while the search is folded into the tappable bar; the open search field shows when false.
    private val _isFilterOpen = mutableStateOf(true)
    val filterOpenState: State<Boolean> = _isFilterOpen

    fun setFilterOpen(isOpen: Boolean) {
        _isFilterOpen.value = isOpen
    }

    /**
     * The text is cleared before getAllOrders reads it, so the reload always runs an unfiltered
     * query from the first page.
     */
    fun reloadOrders() {
        setSearchText("")
        resetOrdersState()
        getAllOrders(searchText.value)
    }

    fun setLoadingState(state: Boolean) {
        _isLoading.value = state
    }

    fun setSearchText(searchTerm: String) {
        _searchText.value = searchTerm
    }

    fun resetNearestRestaurantState() {
        _nearestRestaurantState.value = NearestRestaurantState()
    }

    /**
     * Typing "a" then "ab" within one second cancels the first wait, so only "ab" is searched;
     * this does not update searchText.
     */
    fun doSearchAfterDelay(searchTerm: String) {
        cancelSearchJob()
        searchJob = viewModelScope.launch {
            delay(1000L)
            resetOrdersState()
            getAllOrders(searchTerm)
        }
    }

    private fun cancelSearchJob() {
        // When reached from doSearchAfterDelay this cancels the debounce coroutine that is calling
        // it, but the rest of getAllOrders has no suspension point, so it still launches the new
        // job.
        if (searchJob?.isActive == true) {
            searchJob?.cancel()
        }
    }

    fun getAllOrders(textSearch: String) {
        ordersRequested = true
        // With this flag on, results are paged and appended; otherwise the whole list is fetched
        // and replaces the state on every emission.
        if (FeatureFlags.isRemoteFeature04) {
            cancelSearchJob()
            // The initial key is the stored page, so without a prior reset a new query would carry
            // on from the old page and append to the old list.
            val paginator = DefaultPaginator(
                initialKey = _myOrdersState.value.page,
                onLoadUpdated = { isLoading ->
                    val currentState = _myOrdersState.value
                    _myOrdersState.value = if (currentState.myOrdersList.value.isEmpty()) {
                        // With no orders yet the main loading flag is used; once a list exists,
                        // loading shows as isLoadingMore and isLoading is forced off.
                        currentState.copy(isLoading = isLoading)
                    } else {
                        currentState.copy(
                            isLoading = false,
                            isLoadingMore = isLoading
                        )
                    }
                },
                onRequest = { nextPage ->
                    _myOrdersState.value = _myOrdersState.value.copy(page = nextPage)
                    getOrdersHistoryUseCase.fetchOrdersHistory(
                        text = textSearch,
                        page = _myOrdersState.value.page
                    )
                },
                getNextKey = { _myOrdersState.value.page + 1 },
                onError = { error ->
                    _myOrdersState.value = _myOrdersState.value.copy(
                        error = error.getErrorText() ?: "Unknown Error"
                    )
                },
                onSuccess = { response, nextPage ->
                    response?.let {
                        // New orders are appended and duplicates dropped by equality; endReached
                        // is set when nextPage equals numberOfPages + 1, e.g. 4 after 3 pages, or
                        // when a page comes back empty.
                        val currentItems = _myOrdersState.value.myOrdersList.value
                        _myOrdersState.value = _myOrdersState.value.copy(
                            myOrdersList = mutableStateOf((currentItems + it.myOrders).distinct()),
                            endReached = nextPage == it.numberOfPages + 1 || it.myOrders.isEmpty(),
                            page = nextPage,
                            error = null
                        )
                    }
                }
            )
            // Each call loads one page; storing the job lets a later search or reload cancel a
            // page load still in flight.
            searchJob = viewModelScope.launch {
                paginator.loadNextItems(this)
            }
        } else {
            viewModelScope.launch(defaultDispatchers.io) {
                getAllOrdersUseCase().collect { result ->
                    when (result) {
                        is Outcome.Success -> {
                            _myOrdersState.value = MyOrdersState(
                                myOrdersList = mutableStateOf(result.data)
                            )
                        }

                        is Outcome.Failure -> {
                            // Failures and the Empty loading signal both replace the whole state,
                            // clearing any list shown before.
                            _myOrdersState.value = MyOrdersState(
                                error = result.error.message
                            )
                        }

                        is Outcome.Empty -> {
                            _myOrdersState.value = MyOrdersState(
                                isLoading = true
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs on viewModelScope's default main dispatcher, so onSuccess is called directly without
     * the switch that loadNearestRestaurant needs.
     */
    fun getFavoriteOrderDetails(restaurantId: Int, onSuccess: () -> Unit): Job {
        return viewModelScope.launch {
            getFavoriteOrderDetailsUseCase(restaurantId).collect {
                when (it) {
                    is Outcome.Empty -> {
                        _favoriteOrderDetailsState.value =
                            FavoriteOrderDetailsState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        _favoriteOrderDetailsState.value =
                            FavoriteOrderDetailsState(cartRestaurant = it.data)
                        onSuccess()
                    }

                    is Outcome.Failure -> {
                        // Errors map the same way as in loadNearestRestaurant: the NotFound entry
                        // for domain errors, the HTTP error as it came.
                        it.error.handleResult(
                            onDomainError = { _ ->
                                _favoriteOrderDetailsState.value =
                                    FavoriteOrderDetailsState(
                                        error = it.error.createException().errors[DomainError.NotFound] as ApiError?
                                    )
                            },
                            onHttpError = { error ->
                                _favoriteOrderDetailsState.value =
                                    FavoriteOrderDetailsState(
                                        error = error
                                    )
                            },
                        )
                    }
                }
            }
        }
    }

}

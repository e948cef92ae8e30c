/*
 * Holds the home screen's state and actions. It loads banners, cuisines and a paged restaurant
 * list, fetches single restaurants for a banner or cuisine, runs the shake and win flow and the
 * prime expiry alert, and passes user actions to analytics trackers. Most data streams follow one
 * path: a use case returns a flow of Outcome values, a coroutine in viewModelScope collects it,
 * and each Empty, Success or Failure becomes a copy of a Compose state object. The screen reads
 * that object through a read-only State view. The chosen order type feeds every restaurant
 * request, and setOrderType reloads through the callback it receives. Job fields make a second
 * call to load banners, cuisines or restaurants do nothing while the first is still active.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.fendevik.core.flagvent.domain.analytics.AnalyticsTracker
import net.fendevik.core.flagvent.domain.data.events.AnalyticsEvent
import net.fendevik.core.flagvent.domain.data.events.EventKey
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.DefaultPaginator
import net.fendevik.core.util.LocaleUtil
import net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.prime.domain.usecases.SetHidePrimeExpiryAlertUseCase
import net.fendevik.prime.domain.usecases.ShowPrimeExpiryAlertUseCase
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.model.OrderTypes
import net.fendevik.restaurants.domain.usecase.GetBannersUseCase
import net.fendevik.restaurants.domain.usecase.GetCuisinesUseCase
import net.fendevik.restaurants.domain.usecase.GetRestaurantsUseCase
import net.fendevik.restaurants.domain.usecase.GetSingleRestaurantByBannerUseCase
import net.fendevik.restaurants.domain.usecase.OrderTypesUseCase
import net.fendevik.restaurants.domain.usecase.analytics.AttributeFilterAnalytics
import net.fendevik.restaurants.domain.usecase.analytics.BannerClickedAnalytics
import net.fendevik.restaurants.domain.usecase.analytics.EoyOpenedAnalytics
import net.fendevik.restaurants.domain.usecase.analytics.HomeLocationAnalytics
import net.fendevik.restaurants.domain.usecase.analytics.OrderTypeSelectedAnalytics
import net.fendevik.restaurants.domain.usecase.analytics.PrimeBannerAnalytics
import net.fendevik.restaurants.domain.usecase.analytics.PrimeRenewAnalytics
import net.fendevik.restaurants.domain.usecase.analytics.RestaurantClickedAnalytics
import net.fendevik.restaurants.presentation.states.BannersState
import net.fendevik.restaurants.presentation.states.CuisinesState
import net.fendevik.restaurants.presentation.states.GeneralRestaurantState
import net.fendevik.restaurants.presentation.states.ScrollPositionState
import net.fendevik.restaurants.presentation.states.SingleRestaurantState
import net.fendevik.searchresults.domain.usecase.SearchNearestRestaurantsByTypeUseCase
import net.fendevik.shakewin.domain.usecase.GetShakeWinInstructionsUseCase
import net.fendevik.shakewin.domain.usecase.PlayShakeWinGameUseCase
import net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinFreeTrialAnalytics
import net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinGameAbandonmentAnalytics
import net.fendevik.shakewin.domain.usecase.analytics.ShakeAndWinInstructionAnalytics
import net.fendevik.shakewin.domain.usecase.analytics.ShakeThePhoneAnalytics
import net.fendevik.shakewin.presentation.states.PlayShakeWinGameState
import net.fendevik.shakewin.presentation.states.ShakeWinInstructionsState
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Each screen value sits in a private mutable Compose state paired with a public State view, so
 * only this class writes it. The exceptions are isLoading, reloadingState and loadingFlag, which
 * the screen may also write.
 */
class HomeViewModel(
    private val mSearchNearestRestaurantsByTypeUseCase: SearchNearestRestaurantsByTypeUseCase,
    private val getRestaurantsUseCase: GetRestaurantsUseCase,
    private val mGetOrderTypesUseCase: OrderTypesUseCase,
    private val mGetBannersUseCase: GetBannersUseCase,
    private val mGetSingleRestaurantByBannerUseCase: GetSingleRestaurantByBannerUseCase,
    private val mGetCuisinesUseCase: GetCuisinesUseCase,
    private val mLogRestaurantClickedEvent: RestaurantClickedAnalytics,
    private val logOnBannerClickedUseCase: BannerClickedAnalytics,
    private val mLogOnCuisineSelected: AttributeFilterAnalytics,
    private val mLogEoYOpened: EoyOpenedAnalytics,
    private val logOnHomeLocationPressedUseCase: HomeLocationAnalytics,
    private val mLogOrdersTypesSelected: OrderTypeSelectedAnalytics,
    private val mStoreCurrentLocationUseCase: SaveCurrentLatLngUseCase,
    private val session: SessionV2,
    private val getFendevikConfigUseCase: GetFendevikConfigUseCase,
    private val getRestaurantByIdUseCase: GetRestaurantByIdUseCase,
    private val showPrimeExpiryAlertUseCase: ShowPrimeExpiryAlertUseCase,
    private val getShakeWinInstructionsUseCase: GetShakeWinInstructionsUseCase,
    private val playShakeWinGameUseCase: PlayShakeWinGameUseCase,
    private val setHidePrimeExpiryAlertUseCase: SetHidePrimeExpiryAlertUseCase,
    private val logPrimeBannerVisitedUseCase: PrimeBannerAnalytics,
    private val logShakeWinInstructionClickedUseCase: ShakeAndWinInstructionAnalytics,
    private val logShakeWinFreeTrialClickedUseCase: ShakeAndWinFreeTrialAnalytics,
    private val logShakeWinAbandonmentUseCase: ShakeAndWinGameAbandonmentAnalytics,
    private val logShakeThePhoneUseCase: ShakeThePhoneAnalytics,
    private val defaultDispatchers: DefaultDispatchers,
    private val logPrimeRenew: PrimeRenewAnalytics,
    private val localeUtilV2: LocaleUtil,
) : ViewModel(), KoinComponent {

    // Koin resolves this lazily on first access, which here is only logBitesPressed.
    private val flagventAnalytics: AnalyticsTracker by inject()

    // The order type kept in the companion wins when set; otherwise the first entry of the use
    // case's list is used. It is read once, when the view model is built.
    private val _orderType =
        mutableStateOf(sharedOrderType ?: mGetOrderTypesUseCase.getOrderTypes().first())
    val orderType: State<OrderTypes> = _orderType

    // TableReservation returns early, so it changes no state and never calls refreshRestaurants.
    // Any other type clears the shared value, stores the new type and then runs the callback,
    // which is expected to reload restaurants with that type.
    fun setOrderType(orderType: OrderTypes, refreshRestaurants: () -> Unit) {
        if (orderType == OrderTypes.TableReservation) {
            return
        }
        sharedOrderType = null
        _orderType.value = orderType
        refreshRestaurants()
    }

    private val _homeState = mutableStateOf(BannersState())
    val bannerState: State<BannersState> = _homeState

    // The first value comes from the session at construction. It only changes when
    // refreshLoggedInState is called.
    private val _loggedInState = mutableStateOf(session.hasUser())
    val loggedInState: State<Boolean> = _loggedInState

    private val _cuisinesState = mutableStateOf(CuisinesState())
    val cuisinesState: State<CuisinesState> = _cuisinesState

    private val _singleRestaurantState = mutableStateOf(SingleRestaurantState())
    val singleRestaurantState: State<SingleRestaurantState> = _singleRestaurantState

    // Banner taps fill this state, while cuisine taps fill singleRestaurantState, even though both
    // use the same state type.
    private val _primeBannerState = mutableStateOf(SingleRestaurantState())
    val primeBannerState: State<SingleRestaurantState> = _primeBannerState
    private val _shakeWinGameState = mutableStateOf(ShakeWinInstructionsState())
    val shakeWinGameState: State<ShakeWinInstructionsState> = _shakeWinGameState
    private val _shakeWinState = mutableStateOf(PlayShakeWinGameState())
    val shakeWinState: State<PlayShakeWinGameState> = _shakeWinState

    private val _isLoading = mutableStateOf(false)
    // The screen gets the mutable object here, so it can write the flag directly.
    // resetShakeWinState sets it back to false.
    val isLoading: MutableState<Boolean> = _isLoading

    private val _selectedCardState = mutableStateOf(UserCard("", "", "", "", "", null, ""))
    val selectedCardState: State<UserCard> = _selectedCardState
    // These jobs are kept only so that each loader can see whether its last run is still active
    // and return early.
    private var restaurantsJob: Job? = null
    private var bannerJob: Job? = null
    private var cuisinesJob: Job? = null
    private val _scrollPositionState = mutableStateOf(ScrollPositionState())
    private val scrollPositionState: State<ScrollPositionState> = _scrollPositionState
    private var _generalRestaurantState = mutableStateOf(GeneralRestaurantState())
    private val generalRestaurantState: State<GeneralRestaurantState> = _generalRestaurantState
    private val _showPrimeExpiryAlertState = mutableStateOf(false)
    val showPrimeExpiryAlert: State<Boolean> = _showPrimeExpiryAlertState
    private var _categoryRestaurantState = mutableStateOf(GeneralRestaurantState())
    val categoryRestaurantState: State<GeneralRestaurantState> = _categoryRestaurantState
    // The home screen writes both: reloadingState while the list reloads (pull to refresh, a new
    // address), loadingFlag once the location is known and the list may load.
    val reloadingState: MutableState<Boolean> = mutableStateOf(false)
    val loadingFlag: MutableState<Boolean> = mutableStateOf(false)

    // The return value tells the caller whether the session's login state differs from the cached
    // one. The cache is updated only in that case, so false means nothing changed and nothing was
    // written.
    fun refreshLoggedInState(): Boolean {
        val changed = _loggedInState.value != session.hasUser()
        if (changed) _loggedInState.value = session.hasUser()
        return changed
    }

    // A null card leaves the current selection as it is. onSuccess is an invokeOnCompletion
    // handler, so it also runs if the coroutine ends by cancellation.
    fun setSelectedCard(card: UserCard?, onSuccess: () -> Unit) {
        viewModelScope.launch {
            card?.let { _selectedCardState.value = it }
        }
            .invokeOnCompletion {
                onSuccess()
            }
    }

    private fun cancelCuisinesJob() {
        cuisinesJob?.cancel()
        cuisinesJob = null
    }

    // If the last cuisines job is still active, the call is ignored. Otherwise the flow is
    // collected on the io dispatcher for as long as it emits.
    fun getCuisines() {
        if (cuisinesJob?.isActive == true) return
        cuisinesJob = viewModelScope.launch(defaultDispatchers.io) {
            val rs = mGetCuisinesUseCase.invoke()
            rs.collect { result ->
                when (result) {
                    is Outcome.Failure -> {
                        // The loading flag is cleared and the message is kept, while any cuisines
                        // loaded earlier stay in the state.
                        _cuisinesState.value =
                            _cuisinesState.value.copy(isLoading = false, error = result.error.message)
                    }

                    Outcome.Empty -> {
                        // Empty marks the state as loading. It does not clear earlier cuisines or
                        // errors.
                        _cuisinesState.value = _cuisinesState.value.copy(
                            isLoading = true
                        )
                    }

                    is Outcome.Success -> {
                        // The error field is not touched here, so a message from an earlier
                        // failure stays next to the new data.
                        _cuisinesState.value = _cuisinesState.value.copy(
                            isLoading = false,
                            cuisines = result.data
                        )
                    }
                }

            }
        }
    }

    // Banners use the same guard-and-collect pattern as cuisines, writing to the state exposed as
    // bannerState.
    fun getBanners() {
        if (bannerJob?.isActive == true) return
        bannerJob = viewModelScope.launch(defaultDispatchers.io) {
            val rs = mGetBannersUseCase.invoke()
            rs.collect { result ->
                when (result) {
                    is Outcome.Failure -> {
                        _homeState.value =
                            _homeState.value.copy(isLoading = false, error = result.error.message)
                    }

                    Outcome.Empty -> {
                        _homeState.value = _homeState.value.copy(
                            isLoading = true
                        )
                    }

                    is Outcome.Success -> {
                        _homeState.value = _homeState.value.copy(
                            isLoading = false,
                            banners = result.data
                        )
                    }
                }

            }
        }
    }

    // With refresh true the category state is replaced by a fresh loading state before the
    // paginator is built. With false, the stored list and page are kept and loading continues from
    // them. A fresh paginator is made on every call and seeded from the stored page, so the page
    // in state carries progress between calls.
    fun getRestaurants(refresh: Boolean = true) {
        if (restaurantsJob?.isActive == true) return
        if (refresh)
            _categoryRestaurantState.value = GeneralRestaurantState(isLoading = true)
        // The paginator calls these lambdas: onLoadUpdated around each request, onRequest to fetch
        // a page, getNextKey to find the following page, and onError or onSuccess with the result.
        val paginator = DefaultPaginator(
            initialKey = _categoryRestaurantState.value.page,
            onLoadUpdated = { isLoading ->
                if (categoryRestaurantState.value.restaurantsList.isEmpty())
                    _categoryRestaurantState.value = _categoryRestaurantState.value.copy(
                        isLoading = isLoading,
                        error = if (isLoading) null else _categoryRestaurantState.value.error
                    )
                else _categoryRestaurantState.value = _categoryRestaurantState.value.copy(
                    isLoading = false,
                    isLoadingMore = isLoading,
                    error = if (isLoading) null else _categoryRestaurantState.value.error
                )
            },
            onRequest = { nextPage ->
                _categoryRestaurantState.value = _categoryRestaurantState.value.copy(page = nextPage)
                val orderTypeValue = when (_orderType.value) {
                    // The selected order type maps to the text the restaurant request expects. Any
                    // type not listed here falls to the else branch.
                    OrderTypes.DeliverNow -> "DELIVERY"
                    OrderTypes.ScheduleLater -> "SCHEDULING"
                    OrderTypes.Pickup -> "PICKUP"
                    else -> ""
                }
                getRestaurantsUseCase.invoke(_categoryRestaurantState.value.page, orderTypeValue)
            },
            getNextKey = { _categoryRestaurantState.value.page + 1 },
            onError = { exception ->
                handleResult(
                    error = exception,
                    onHttpError = {
                        _categoryRestaurantState.value = GeneralRestaurantState(error = it)
                    },
                    onDomainError = { errorCodes ->
                        _categoryRestaurantState.value = GeneralRestaurantState(
                            error = (errorCodes.values.first()) as ApiError
                        )
                    }
                )
            },
            onSuccess = { items, newPage ->
                items?.let {
                    // union keeps the existing order and appends only new restaurants not already
                    // present. For example, an old list of A, B and a new page of B, C give A, B,
                    // C. endReached turns true when newPage equals numberOfPages, for example page
                    // 3 of 3, or when a page comes back empty. A null items value leaves the state
                    // unchanged.
                    _categoryRestaurantState.value = _categoryRestaurantState.value.copy(
                        restaurantsList = categoryRestaurantState.value.restaurantsList.union(it.restaurants)
                            .toList(),
                        endReached = newPage == it.numberOfPages || items.restaurants
                            .isEmpty(),
                        page = newPage,
                        totalNumberOfRestaurants = items.totalNumberOfRestaurants,
                        error = null
                    )
                }

            }
        )
        // The job is stored before the loading finishes, so the isActive check at the top blocks
        // overlapping page loads.
        restaurantsJob = viewModelScope.launch {
            paginator.loadNextItems(this)
        }
    }

    // The scroll position is reset to its default before the fetch. The result goes to
    // primeBannerState, and resetPrimeBannerState clears it.
    fun getSingleRestaurantByBanner(restaurantId: Int, bannerType: String) {
        setScrollPosition()
        viewModelScope.launch(defaultDispatchers.io) {
            val rs = mGetSingleRestaurantByBannerUseCase.invoke(restaurantId, bannerType)
            rs.collect { result ->
                when (result) {
                    is Outcome.Failure -> {
                        // A failure becomes a NetWorkError with the status code, and a null
                        // message is replaced by an empty string. The restaurant is cleared so the
                        // screen doesn't show a stale one next to the error.
                        _primeBannerState.value = _primeBannerState.value.copy(
                            isLoading = false,
                            error = ApiError.NetWorkError(result.error.statusCode, result.error.message ?: ""),
                            restaurant = null
                        )
                    }

                    Outcome.Empty -> {
                        _primeBannerState.value = _primeBannerState.value.copy(
                            isLoading = true
                        )
                    }

                    is Outcome.Success -> {
                        _primeBannerState.value = _primeBannerState.value.copy(
                            isLoading = false,
                            restaurant = result.data
                        )
                    }
                }

            }
        }
    }

    // The id is passed to the nearest-by-type search. The result fills singleRestaurantState,
    // which resetDialogState clears.
    fun getSingleRestaurantByCuisine(restaurantId: Int) {
        setScrollPosition()
        viewModelScope.launch(defaultDispatchers.io) {
            val rs = mSearchNearestRestaurantsByTypeUseCase.execute(restaurantId)
            rs.collect { result ->
                when (result) {
                    is Outcome.Failure -> {
                        _singleRestaurantState.value = _singleRestaurantState.value.copy(
                            isLoading = false,
                            error = ApiError.NetWorkError(result.error.statusCode, result.error.message ?: ""),
                            restaurant = null
                        )
                    }

                    Outcome.Empty -> {
                        _singleRestaurantState.value = _singleRestaurantState.value.copy(
                            isLoading = true
                        )
                    }

                    is Outcome.Success -> {
                        _singleRestaurantState.value = _singleRestaurantState.value.copy(
                            isLoading = false,
                            restaurant = result.data
                        )
                    }
                }
            }
        }

    }

    private fun cancelBannersJob() {
        bannerJob?.cancel()
        bannerJob = null
    }

    // The returned Job lets the caller stop observing. Until then, every value the use case emits
    // replaces the alert flag.
    fun shouldShowPrimeExpiryAlert(): Job =
        viewModelScope.launch {
            showPrimeExpiryAlertUseCase.observe().collect { showPrimeAlert ->
                _showPrimeExpiryAlertState.value = showPrimeAlert
            }
        }

    // Sets the flag only for this screen; nothing is stored through a use case.
    fun showPrimeExpiryAlert() {
        _showPrimeExpiryAlertState.value = true
    }

    // The local flag is cleared first so the screen hides the alert at once, before the hidden
    // choice is saved.
    fun hidePrimeExpiryAlert(): Job =
        viewModelScope.launch {
            _showPrimeExpiryAlertState.value = false
            setHidePrimeExpiryAlertUseCase.setHidden()
        }

    // Called with no argument, it resets to the default position, as the two single-restaurant
    // fetches do.
    fun setScrollPosition(scrollPosition: ScrollPositionState = ScrollPositionState()) {
        _scrollPositionState.value = scrollPosition
    }

    fun isLocationEnabled(): Boolean = localeUtilV2.isArabic()

    fun getSessionToken(): String = session.getJwtTokenString()
    // onRefresh is an invokeOnCompletion handler on the io coroutine. The config fetch is launched
    // in viewModelScope and not in this coroutine, so onRefresh waits for the location save but
    // not for the config to arrive.
    fun addLatLng(latLng: BaseLatLng, onRefresh: () -> Unit) {
        viewModelScope.launch(defaultDispatchers.io) {
            getFendevikConfigBasedOnLocation(latLng)
            mStoreCurrentLocationUseCase.saveCurrentLatLng(latLng)
        }.invokeOnCompletion {
            onRefresh()
        }
    }

    fun isNationalDayActive(): Boolean {
        val cards = GameState.cards
        // This counts cards with key "1" that have no foundDateTime. For example, one opened and
        // one unopened card with key "1" give a count of 1. The result is true only if
        // the game is also active.
        val openedCounts =
            cards.count { userCard -> userCard.key == "1" && userCard.foundDateTime == null }
        // Both conditions must hold. An active game with no matching card still returns false.
        return openedCounts > 0 && GameState.active
    }

    // Returns the count as GameState stores it, without counting the cards here.
    fun getNationalDayCount(): Int = GameState.cardCount

    // indexOfFirst gives -1 when no card has key "1", and getOrNull(-1) turns that into null
    // instead of throwing.
    fun getCurrentNationalDayCard(): UserCard? =
        GameState.cards.getOrNull(GameState.cards.indexOfFirst { it.key == "1" })

    // The session's JWT is added to the address as the token query parameter, so the result
    // changes whenever the session token changes.
    fun getEndOfYearUrl(): String =
        if ("prodGoogle".startsWith("prod")) "https://end-of-year-web.example?token=${session.getJwtTokenString()}"
        else "https://end-of-year-web.dev.svc.example?token=${session.getJwtTokenString()}"

    fun isLoggedIn(): Boolean = session.hasUser()
    fun getOrderTypes(): List<OrderTypes> = mGetOrderTypesUseCase.getOrderTypes()

    // This flow is collected on the main dispatcher, while the instructions flow below uses io.
    // Results go to shakeWinState.
    fun playShakeWinGame() {
        viewModelScope.launch(defaultDispatchers.main) {
            playShakeWinGameUseCase.playGame().collect { result ->
                when (result) {
                    is Outcome.Failure -> {
                        _shakeWinState.value =
                            _shakeWinState.value.copy(isLoading = false, error = ApiError.NetWorkError(result.error.statusCode, result.error.message ?: ""))
                    }

                    Outcome.Empty -> {
                        _shakeWinState.value = _shakeWinState.value.copy(
                            isLoading = true
                        )
                    }

                    is Outcome.Success -> {
                        _shakeWinState.value = _shakeWinState.value.copy(
                            isLoading = false,
                            playShakeWinReward = result.data
                        )
                    }
                }
            }
        }
    }

    // Instructions follow the same Outcome mapping into shakeWinGameState, with failures wrapped
    // as NetWorkError.
    fun getShakeWinInstructions() {
        viewModelScope.launch(defaultDispatchers.io) {
            getShakeWinInstructionsUseCase.fetchInstructions().collect { result ->
                when (result) {
                    is Outcome.Failure -> {
                        _shakeWinGameState.value =
                            _shakeWinGameState.value.copy(isLoading = false, error = ApiError.NetWorkError(result.error.statusCode, result.error.message ?: ""))
                    }

                    Outcome.Empty -> {
                        _shakeWinGameState.value = _shakeWinGameState.value.copy(
                            isLoading = true
                        )
                    }

                    is Outcome.Success -> {
                        _shakeWinGameState.value = _shakeWinGameState.value.copy(
                            isLoading = false,
                            instructionResponse = result.data
                        )
                    }
                }

            }
        }
    }

    // Clears only the instructions state; the game result is kept.
    fun resetShakeWinGameState() {
        _shakeWinGameState.value = ShakeWinInstructionsState()
    }

    // Clears the game result and the instructions, and also the shared isLoading flag.
    fun resetShakeWinState() {
        _shakeWinState.value = PlayShakeWinGameState()
        _shakeWinGameState.value = ShakeWinInstructionsState()
        _isLoading.value=false
    }

    fun selectCuisine(cuisineId: Int, cuisineName: String) {
        mLogOnCuisineSelected.trackAttributeFilterClicked(cuisineId, cuisineName)
    }

    fun logEoYOpened() {
        mLogEoYOpened.trackEoyOpened()
    }

    fun logHomeLocationPressed() {
        logOnHomeLocationPressedUseCase.trackHomeLocationPressed()
    }

    fun logOrderTypeSelected(orderType: OrderTypes) {
        mLogOrdersTypesSelected.trackOrderTypeSelected(orderType)
    }

    // Every banner tap is logged. A banner whose type is exactly "PRIME" also logs a prime banner
    // visit.
    fun onBannerClicked(bannerId: Int, bannerType: String) {
        logOnBannerClickedUseCase.trackBannerClicked(bannerId, bannerType)
        if (bannerType == "PRIME")
            logPrimeBannerVisited()
    }

    fun logPrimeBannerVisited() {
        logPrimeBannerVisitedUseCase.trackPrimeBannerVisited()
    }

    fun logShakeWinInstructionClicked() {
        logShakeWinInstructionClickedUseCase.trackShakeAndWinInstruction()
    }

    fun logShakeWinFreeTrialClicked() {
        logShakeWinFreeTrialClickedUseCase.trackShakeAndWinFreeTrial()
    }

    fun logShakeWinAbandonment() {
        logShakeWinAbandonmentUseCase.trackShakeAndWinGameAbandonment()
    }

    fun logPrimeRenew(isIgnored: Boolean) {
        logPrimeRenew.trackPrimeRenew(isIgnored)
    }

    fun onRestaurantClicked(
        restaurant: HomeRestaurant,
        rowNumber: Int,
    ) {
        // The total comes from the last successful restaurant page stored in the category state.
        mLogRestaurantClickedEvent.trackRestaurantClicked(
            restaurant = restaurant,
            rowNumber,
            categoryRestaurantState.value.totalNumberOfRestaurants,
        )

    }

    fun logBitesPressed() {
        flagventAnalytics.trackEvent(AnalyticsEvent(EventKey.BITES_PRESSED))
    }

    // collect() with no action is used only to run the flow, so the use case's own side effects
    // are the whole result. Nothing here writes view model state.
    private fun getFendevikConfigBasedOnLocation(latLng: BaseLatLng) {
        viewModelScope.launch(defaultDispatchers.main) {
            getFendevikConfigUseCase.getFendevikConfig(latLng.latitude, latLng.longitude).collect()
        }
    }

    fun resetPrimeBannerState() {
        _primeBannerState.value = SingleRestaurantState()
    }

    fun logShakeThePhone() {
        logShakeThePhoneUseCase.trackShakeThePhone()
    }

    // Only the cuisine result state is cleared. Prime banner results need resetPrimeBannerState.
    fun resetDialogState() {
        _singleRestaurantState.value = SingleRestaurantState()
    }

    companion object {
        /**
         * This lives in the companion object, so it is shared by every HomeViewModel in the
         * process. It is read only when _orderType is first set, and setOrderType clears it.
         */
        var sharedOrderType: OrderTypes? = null
    }
}

/*
 * Holds the screen state for the favourites feature and exposes it as read-only Compose State,
 * which the ViewModel writes through private mutable counterparts. Favourite restaurants come from
 * a Pager whose sources are built by the injected factory and cached in viewModelScope. Favourite
 * orders and single order details are collected from use-case flows, and each Outcome is mapped
 * onto a fresh state object. Location updates fetch config before the coordinates are persisted,
 * and the card helpers read the shared GameState object. Every coroutine launched here runs in
 * viewModelScope, so it is cancelled when the ViewModel is cleared.
 */
package net.fendevik.myfavorites.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import net.fendevik.address.domin.usecase.SaveCurrentLatLngUseCase
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.googlemaps.domain.usecases.GetFendevikConfigUseCase
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.myfavorites.domain.usecase.FavouritePagingSourceFactory
import net.fendevik.myfavorites.domain.usecase.GetFavoriteOrderDetailsUseCase
import net.fendevik.myfavorites.domain.usecase.GetFavouriteOrdersBasedOnNearestUseCase
import net.fendevik.myfavorites.presentation.state.FavoriteOrderDetailsState
import net.fendevik.myfavorites.presentation.state.FavouriteOrdersState
import net.fendevik.nationalday.domain.model.GameState
import net.fendevik.nationalday.domain.model.UserCard
import net.fendevik.restaurants.domain.model.HomeRestaurant
import net.fendevik.restaurants.domain.usecase.analytics.RestaurantClickedAnalytics
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class FavouritesViewModel(
    private val mGetFavouriteRestaurantsUseCase: FavouritePagingSourceFactory,
    private val session: SessionV2,
    private val mGetFavouriteOrdersBasedOnNearestUseCase: GetFavouriteOrdersBasedOnNearestUseCase,
    private val getFavoriteOrderDetailsUseCase: GetFavoriteOrderDetailsUseCase,
    private val mLogRestaurantClickedEvent: RestaurantClickedAnalytics?,
    private val currencyPrice: CurrencyFormatter,
    private val getFendevikConfigUseCase: GetFendevikConfigUseCase,
    private val storeCurrentLocationUseCase: SaveCurrentLatLngUseCase,
) : ViewModel(), KoinComponent {
    /**
     * Koin resolves this lazily on first access, and its type differs from the
     * constructor-injected currencyPrice formatter.
     */
    val currencyFormatter: net.fendevik.core.ui.currency.CurrencyFormatter by inject()

    /**
     * Each update replaces the whole state object rather than changing fields, so Compose
     * observers see a new value for every Outcome.
     */
    private val favouritesMutableState = mutableStateOf(
        FavouriteOrdersState()
    )
    val favouritesState: State<FavouriteOrdersState> = favouritesMutableState

    private val orderDetailsMutableState = mutableStateOf(
        FavoriteOrderDetailsState()
    )
    val orderDetailsState: State<FavoriteOrderDetailsState> = orderDetailsMutableState

    /**
     * Loads pages of 100 items, and cachedIn keeps loaded pages across collectors for the
     * ViewModel's lifetime. Paging invokes the lambda each time it needs a new source, such as
     * after an invalidation.
     */
    val pagingData = Pager(
        config = PagingConfig(pageSize = 100),
        pagingSourceFactory = {createPagingSource() }
    ).flow.cachedIn(viewModelScope)

    /**
     * Serves as the initial value until setSelectedCard supplies a card, and a null card passed
     * there leaves this value unchanged.
     */
    private val selectedCardMutableState = mutableStateOf(
        net.fendevik.nationalday.domain.model.UserCard("", "", "", "", "", null, "")
    )

    val selectedCardState: State<net.fendevik.nationalday.domain.model.UserCard?> = selectedCardMutableState

    private fun createPagingSource() = mGetFavouriteRestaurantsUseCase.createPagingSource()

    val isLoading = mutableStateOf(false)

    fun isUserLoggedIn() = session.hasUser()

    /**
     * Returns null when no RestaurantClickedAnalytics was injected; otherwise it forwards the
     * click with isFromFavourite set to true.
     */
    fun logRestaurantClicked(restaurant: HomeRestaurant, rowNumber: Int, numOfRestaurants: Int): Unit? {
       return mLogRestaurantClickedEvent?.let {
           it.trackRestaurantClicked(restaurant, rowNumber, numOfRestaurants, isFromFavourite = true)
       }
    }

    /**
     * The state write happens inside a launched coroutine, and onSuccess runs from
     * invokeOnCompletion, so onSuccess is called after the job ends even when card is null or the
     * job is cancelled.
     */
    fun setSelectedCard(card: net.fendevik.nationalday.domain.model.UserCard? , onSuccess: () -> Unit) {
        viewModelScope.launch{
            card?.let {
                selectedCardMutableState.value = it
            }
        }.invokeOnCompletion {
            onSuccess()
        }

    }

    /**
     * The location is saved only after the config flow completes. If it throws, the location is
     * not stored.
     */
    fun addLatLng(latLng: BaseLatLng) {
        viewModelScope.launch {
            // collect() with no action drains and discards every emission, and the call suspends
            // until the flow completes.
            getFendevikConfigUseCase.getFendevikConfig(
                latLng.latitude,
                latLng.longitude
            ).collect()
            storeCurrentLocationUseCase.saveCurrentLatLng(latLng)
        }
    }
    /**
     * Reads the last state written by loadFavouriteOrders, not the paged restaurant data in
     * pagingData.
     */
    fun isFavouritesEmpty(): Boolean {
        return favouritesState.value.restaurantsList.isEmpty()
    }

    fun formatPrice(currency: String): String {
        // Returns only the symbol for the currency code; formatTotalAmount produces full amounts.
        return currencyPrice.getCurrencySymbol(currency).toString()
    }

    /**
     * Returns the Job so callers can cancel the collection. Empty marks loading, and Success
     * stores the restaurant and then calls onSuccess. Failure stores an error, and in that case
     * onSuccess is not called.
     */
    fun fetchFavoriteOrderDetails(id: Int, onSuccess: () -> Unit): Job {

        return viewModelScope.launch {
            val favoriteOrderDetails = getFavoriteOrderDetailsUseCase(id)


            favoriteOrderDetails.collect { outcome ->

                when (outcome) {
                    is Outcome.Empty -> {

                        orderDetailsMutableState.value = FavoriteOrderDetailsState(
                            isLoading = true
                        )
                    }

                    is Outcome.Success -> {
                        orderDetailsMutableState.value = FavoriteOrderDetailsState(
                            cartRestaurant = outcome.data
                        )
                        onSuccess()
                    }

                    is Outcome.Failure -> {
                        // handleResult dispatches on the error kind. For a domain error, the
                        // NotFound entry of the created exception's errors map is stored as the
                        // ApiError. An HTTP error is stored as received.
                        handleResult(
                            outcome.error,
                            onDomainError = {
                                orderDetailsMutableState.value = FavoriteOrderDetailsState(
                                    error = outcome.error.createException().errors[DomainError.NotFound] as ApiError?
                                )
                            },
                            onHttpError = {


                                orderDetailsMutableState.value = FavoriteOrderDetailsState(
                                    error = it
                                )
                            }
                        )

                    }
                }
            }
        }
    }
    fun loadFavouriteOrders() {
        // When the flag is off, nothing is launched and favouritesState keeps its previous value.
        if (FeatureFlags.isRemoteFeature59) {
            viewModelScope.launch {

                val nearestOrdersFlow = mGetFavouriteOrdersBasedOnNearestUseCase()

                nearestOrdersFlow.collect { outcome ->
                    when (outcome) {
                        is Outcome.Empty -> {
                            favouritesMutableState.value = FavouriteOrdersState(
                                isLoading = true
                            )

                        }
                        is Outcome.Success -> {
                            // Counts orders across all restaurant groups; for example, groups
                            // holding 2 and 3 favourite orders give an ordersCount of 5.
                            val totalCount =
                                outcome.data.sumOf { it.favoriteOrders.size }
                            favouritesMutableState.value = FavouriteOrdersState(
                                restaurantsList = outcome.data,
                                ordersCount = totalCount
                            )

                        }

                        is Outcome.Failure -> {

                            // Only the error message is kept, and the restaurant list and count
                            // fall back to the state's defaults.
                            favouritesMutableState.value = FavouriteOrdersState(
                                message = outcome.error.message
                            )

                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first card in GameState.cards whose key is "12", or null if no card matches.
     */
    fun getDefaultSelectedCard(): net.fendevik.nationalday.domain.model.UserCard? {
        val list = net.fendevik.nationalday.domain.model.GameState.cards

        val foundCard = list.find { it.key == "12" }

        return foundCard
    }

    /**
     * Delegates to the constructor-injected formatter, not to the Koin-injected currencyFormatter
     * property.
     */
    fun formatTotalAmount(totalAmount: Double, currency: String): String {
        return currencyPrice.formatAmount(totalAmount, currency)
    }
    fun getNationalDayIndex(): Int {
        return GameState.cardCount
    }
    /**
     * True only when GameState is active and at least one card with key "12" has no foundDateTime
     * yet.
     */
    fun hasActiveNationalDay(): Boolean {
        val count = GameState.cards.count { it.key == "12" && it.foundDateTime == null }
        return count > 0 && GameState.active
    }
}

/*
 * Holds the UI state for a restaurant menu screen and turns use-case flows into it. Each loading
 * method launches a coroutine in viewModelScope, collects an Outcome flow and maps Empty to a
 * loading state, Success to data and Failure to an error state. Two StateFlows carry the menu and
 * the restaurant details, while Compose State fields carry the closing-soon flag, the flattened
 * menu items and the favourite status. updateOpenStatus must run before canOrderValidation for its
 * flag to count there. The remaining methods forward analytics events, filter and count menu
 * items, and format numbers, prices and session data.
 */
package net.fendevik.newmenupage.presentation.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.comboaddtocart.domain.usecase.ArabicNumberFormatter
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import net.fendevik.myfavorites.domain.usecase.CheckIsFavouriteRestaurantUseCase
import net.fendevik.myfavorites.domain.usecase.DeleteFavouriteRestaurantUseCase
import net.fendevik.myfavorites.domain.usecase.SaveFavouriteRestaurantUseCase
import net.fendevik.newmenupage.domain.analytics.MenuCategoryAnalytics
import net.fendevik.newmenupage.domain.analytics.MenuItemAnalytics
import net.fendevik.newmenupage.domain.analytics.RestaurantShareAnalytics
import net.fendevik.newmenupage.domain.analytics.SearchAnalytics
import net.fendevik.newmenupage.domain.model.MenuCategory
import net.fendevik.newmenupage.domain.model.MenuItem
import net.fendevik.newmenupage.domain.usecases.GetMenuListUseCase
import net.fendevik.newmenupage.presentation.states.FavoriteState
import net.fendevik.newmenupage.presentation.states.MenuState
import net.fendevik.newmenupage.presentation.states.RestaurantsState
import net.fendevik.restaurants.domain.model.Shift

internal class MenuListViewModel(
    private val getMenuListUseCase: GetMenuListUseCase,
    private val mLogMenuItemClickedEvent: MenuItemAnalytics,
    private val mLogMenuCategorySelectedEvent: MenuCategoryAnalytics,
    private val mLogMenuSearchPerformedEvent: SearchAnalytics,
    private val mLogRestaurantSharedEvent: RestaurantShareAnalytics,
    private val saveFavouriteRestaurantUseCase: SaveFavouriteRestaurantUseCase,
    private val deleteFavouriteRestaurantUseCase: DeleteFavouriteRestaurantUseCase,
    private val checkIsFavouriteRestaurantUseCase: CheckIsFavouriteRestaurantUseCase,
    private val session: SessionV2,
    private val currencyPrice: CurrencyFormatter,
    private val getRestaurantByIdUseCase: GetRestaurantByIdUseCase,
    private val defaultDispatchers: DefaultDispatchers,
    private val getNumberByLocaleUseCase: ArabicNumberFormatter
) : ViewModel() {

    /**
     * Set only by updateOpenStatus and read by canOrderValidation; it starts false and keeps its
     * last value when a later updateOpenStatus call skips the update.
     */
    private val _isOpenNowState: MutableState<Boolean> = mutableStateOf(false)
    val isOpenNowState: State<Boolean> get() = _isOpenNowState

    /**
     * Menu response, loading flag and error; getMenuItems replaces the whole value, while
     * loadNearestRestaurant only copies in loading and error.
     */
    private val _restaurantState = MutableStateFlow(value = MenuState())
    internal val restaurantStateFlow = _restaurantState.asStateFlow()

    /**
     * Every item of every category from the last successful menu load; Empty and Failure results
     * leave the previous list in place.
     */
    private val _menuItemsState: MutableState<List<MenuItem>> = mutableStateOf(value = listOf())
    internal val menuItemsState: State<List<MenuItem>> get() = _menuItemsState

    /**
     * Each favourite method replaces the whole value, so a new state drops any earlier error or
     * isFav.
     */
    private val _favoriteState: MutableState<FavoriteState> = mutableStateOf(value = FavoriteState())
    internal val favouriteState: State<FavoriteState> get() = _favoriteState

    private val _restaurantInfoState = MutableStateFlow(value = RestaurantsState())
    internal val restaurantInfoStateFlow = _restaurantInfoState.asStateFlow()

    /**
     * Returns true when any of the four conditions in the parentheses holds and the restaurant is
     * not coming soon, so isComingSoon true always gives false. BUSY is an exact, case-sensitive
     * match. Example: working, status OPEN, flag false and available give false; the same inputs
     * with isAvailable false give true.
     */
    internal fun canOrderValidation(
        nowWorking: Boolean,
        branchOpenStatus: String,
        isComingSoon: Boolean,
        isAvailable: Boolean
    ): Boolean {

        return ((!nowWorking)
                || (branchOpenStatus == "BUSY")
                || _isOpenNowState.value
                || !isAvailable)
                && !isComingSoon
    }
    

    /**
     * Asks the session on each call, so the answer follows the current user.
     */
    fun isLoggedIn(): Boolean {
        return session.hasUser()
    }

    /**
     * Collects the restaurant lookup for the id and mirrors each result into both StateFlows; the
     * launched Job is returned so callers can cancel the collection.
     */
    fun loadNearestRestaurant(restaurantId: Int) = viewModelScope.launch {
        getRestaurantByIdUseCase(restaurantId).collect { value ->
            when (value) {
                is Outcome.Empty -> {
                    _restaurantInfoState.value = RestaurantsState(isLoading = true, isFetched = false)
                    _restaurantState.update { it.copy(isLoading = true) }
                }

                is Outcome.Success -> {
                    val page = value.data
                    // isFetched is true only when the page holds no restaurants, so a non-empty
                    // result reads as not fetched.
                    val restaurants = page.restaurants.map { it.toMenuRestaurant() }
                    _restaurantInfoState.value = RestaurantsState(
                        restaurants = restaurants,
                        count = page.totalNumberOfRestaurants,
                        isFetched = restaurants.isEmpty()
                    )
                    // update keeps any menu response or error already present and only clears
                    // loading. The Empty and Failure branches also keep a menu loaded by
                    // getMenuItems.
                    _restaurantState.update { it.copy(isLoading = false) }
                }

                is Outcome.Failure -> {
                    _restaurantInfoState.value = RestaurantsState(message = value.error.errorText, isFetched = true)
                    // Stores the errors-map entry for DomainError.NotFound; a missing key gives
                    // null, leaving only loading cleared.
                    _restaurantState.update {
                        it.copy(
                            error = value.error.createException().errors[DomainError.NotFound] as ApiError?,
                            isLoading = false
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes the arguments unchanged and in the same order to the category tracker.
     */
    fun logCategorySelected(
        numOfCategories: Int,
        categoryId: String,
        categoryName: String,
        columnNumber: Int,
        restaurantId: Int,
        branchId: Int
    ) {
        mLogMenuCategorySelectedEvent.trackCategorySelected(
            numOfCategories,
            categoryId,
            categoryName,
            columnNumber,
            restaurantId,
            branchId
        )
    }

    /**
     * isFromSearch defaults to false, so only clicks from search results need to pass it.
     */
    fun logMenuItemClicked(
        menuItem: MenuItem,
        restaurantId: Int,
        branchId: Int,
        isFromSearch: Boolean = false
    ) {
        mLogMenuItemClickedEvent.trackMenuItemClicked(
            menuItem,
            restaurantId,
            branchId,
            isFromSearch
        )
    }

    fun logSearchPerformed(query: String, resultSize: Int, restaurantId: Int, branchId: Int) {
        mLogMenuSearchPerformedEvent.trackSearch(
            query,
            resultSize,
            restaurantId,
            branchId
        )
    }

    /**
     * Ids arrive as strings here, unlike the Int ids of the other log methods.
     */
    fun logRestaurantShared(branchId: String, restaurantId: String) {
        mLogRestaurantSharedEvent.trackRestaurantShared(branchId, restaurantId)
    }


    fun addRestaurantToFavourite(restaurantId: Int) {
        viewModelScope.launch {
            saveFavouriteRestaurantUseCase(restaurantId).collect { value ->
                when (value) {
                    is Outcome.Empty -> {
                        _favoriteState.value = FavoriteState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        _favoriteState.value = FavoriteState(isFav = true)
                    }

                    is Outcome.Failure -> {
                        // Domain errors store the NotFound entry with isFav at its default; HTTP
                        // errors store the error itself with isFav false.
                        value.error.handleResult(
                            onDomainError = {
                                _favoriteState.value = FavoriteState(
                                    error = value.error.createException().errors[DomainError.NotFound] as ApiError?
                                )
                            },
                            onHttpError = { error ->
                                _favoriteState.value = FavoriteState(
                                    isFav = false,
                                    error = error
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    // Marks the restaurant as closing soon when the current time falls shortly before the shift end.
    fun updateOpenStatus(nowWorking: Boolean, shifts: List<Shift>) {
        // Only shifts titled alpha_utc count, and only the first match is used.
        val endTime = shifts.filter { it.title == "alpha_utc" }
        // Instant.parse needs ISO-8601 instant text and throws DateTimeParseException otherwise.
        val parsedEndTime = if (endTime.isNotEmpty()) Instant.parse(endTime.first().endTime) else null
        // When not working or without a matching shift, the flag is left as it was rather than
        // reset to false.
        if (nowWorking) {
            if (parsedEndTime != null) {
                val endTimeWithDelay = parsedEndTime.minus(
                    AppConfig.retryDelay,
                    ChronoUnit.MINUTES
                )
                // True only strictly inside the window: with a shift ending at 22:00 and a
                // 10-minute delay, 21:55 gives true while 21:50:00 and 22:00:00 give false.
                // Instant.now is read twice, so the two checks use slightly different times.
                _isOpenNowState.value =
                    Instant.now().isAfter(endTimeWithDelay)
                            && Instant.now().isBefore(parsedEndTime)
            }
        }
    }

    /**
     * A failed check shows the restaurant as not favourite and records no error.
     */
    internal fun checkIsFavouriteRestaurant(restaurantId: Int) {
        viewModelScope.launch {
            checkIsFavouriteRestaurantUseCase.checkIsFavourite(restaurantId).collect { value ->
                when (value) {
                    is Outcome.Empty -> {
                        _favoriteState.value = FavoriteState(isLoading = true)

                    }

                    is Outcome.Success<Boolean> -> {
                        _favoriteState.value = FavoriteState(isFav = value.data)

                    }

                    is Outcome.Failure -> {
                        _favoriteState.value = FavoriteState(isFav = false)
                    }
                }
            }
        }
    }

    /**
     * Same flow as addRestaurantToFavourite, except that success sets isFav to false.
     */
    internal fun deleteRestaurants(restaurantId: Int) {
        viewModelScope.launch {
            deleteFavouriteRestaurantUseCase.deleteFavourite(restaurantId).collect { value ->
                when (value) {
                    is Outcome.Empty -> {
                        _favoriteState.value = FavoriteState(isLoading = true)

                    }

                    is Outcome.Success -> {
                        _favoriteState.value = FavoriteState(isFav = false)

                    }

                    is Outcome.Failure -> {
                        value.error.handleResult(
                            onDomainError = {
                                _favoriteState.value = FavoriteState(
                                    error = value.error.createException().errors[DomainError.NotFound] as ApiError?
                                )
                            },
                            onHttpError = { error ->
                                _favoriteState.value = FavoriteState(
                                    isFav = false,
                                    error = error
                                )
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Shows an already loaded restaurant without a lookup, with count 1 and isFetched false as a
     * non-empty fetch would give.
     */
    internal fun showRestaurant(
        restaurant: MenuRestaurant
    ) {
        _restaurantInfoState.value =
            RestaurantsState(restaurants = listOf(restaurant), count = 1, isFetched = false)
    }

    /**
     * Fetches on the io dispatcher with both ids passed as strings, and returns the launched Job.
     */
    fun getMenuItems(restaurantId: Int, branchId: Int) = viewModelScope.launch(
        defaultDispatchers.io
    ) {
        // Empty replaces the whole MenuState, so a reload clears a previous response or error
        // until the new result arrives.
        getMenuListUseCase.fetchMenuList(restaurantId.toString(), branchId =  branchId.toString())
            .collect { value ->
                when (value) {
                    is Outcome.Empty -> _restaurantState.value = MenuState(isLoading = true)
                    is Outcome.Success -> {
                        val branchDto = value.data
                        val items = branchDto.content
                        _restaurantState.value = MenuState(response = items, isLoading = false)
                        // Flattening keeps category order, so the first category's items come
                        // first.
                        _menuItemsState.value = branchDto.content.categoryList.flatMap { it.items }
                    }

                    is Outcome.Failure -> {
                        // Both branches clear loading; a domain error stores the NotFound entry,
                        // an HTTP error the error itself.
                        value.error.handleResult(
                            onDomainError = {
                                _restaurantState.value = MenuState(
                                    error = value.error.createException().errors[DomainError.NotFound]
                                            as ApiError?,
                                    isLoading = false
                                )
                            },
                            onHttpError = {
                                _restaurantState.value = MenuState(
                                    error = it,
                                    isLoading = false
                                )
                            }
                        )
                    }
                }
            }
    }

    /**
     * An empty query returns menuList, or, when that is empty too, all items of the current menu
     * response; with no response the trailing elvis gives an empty list. A non-empty query keeps
     * items whose name contains it, both lowercased under the default locale, so bur matches
     * Cheeseburger.
     */
    fun filterMenuItems(query: String, menuList: List<MenuItem>) =
        if (query.isEmpty()) {
            menuList.ifEmpty {
                _restaurantState.value.response?.categoryList?.flatMap { it.items }
            }
        } else {
            menuList.filter {
                it.itemName.lowercase(Locale.getDefault())
                    .contains(query.lowercase(Locale.getDefault()))
            }
        } ?: emptyList()

    fun getLocalizedNumber(number: Int): String = getNumberByLocaleUseCase.formatNumber(number)

    /**
     * Sums item counts of the first index categories and adds 3. Example: sizes 2, 4, 5 with index
     * 2 give 2 + 4 + 3 = 9; index 0 gives 3, an index past the end counts all categories, and a
     * negative index makes take throw IllegalArgumentException.
     */
    fun countItemsBefore(menuCategory: List<MenuCategory>, index: Int): Int =
        menuCategory.take(index).sumOf { it.items.size } + 3


    /**
     * Delegates to the shared extension with the injected CurrencyFormatter.
     */
    fun formatPrice(price: Double, currency: String): String =
        formatCurrencyPrice(currencyPrice, price, currency)

    /**
     * Returns the session's user id as is, which may be null.
     */
    fun getSessionToken(): String? = session.getUserId()

    /**
     * Falls back to the username when the stored phone is empty or only whitespace.
     */
    fun getUserPhone(): String = session.getUserPhone().ifBlank { session.getUsername() }
}

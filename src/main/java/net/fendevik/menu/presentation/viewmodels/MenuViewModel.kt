/*
 * Drives a restaurant menu screen: it loads menu items through one of two use cases chosen by menu
 * class, builds a category list from them, and publishes both, along with a nearest-restaurant
 * result and the favourite status, as Compose states and StateFlows. Each load launches a
 * coroutine in viewModelScope whose flow is collected by a private FlowCollector class, and that
 * collector maps every Outcome (Empty, Success, Failure) to a brand-new state object that replaces
 * the previous one. The menu collectors mark the category state as loading, collect the category
 * flow to completion, and only then publish the menu list, so categories are published before
 * items. Adding, checking and deleting a favourite all write one shared favourite state, so
 * whichever emission lands last wins. The remaining methods are helpers for the UI: price
 * formatting, text search, category-index lookup, open-state time arithmetic and analytics calls
 * passed straight through.
 */
package net.fendevik.menu.presentation.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import net.fendevik.core.shareddata.remote.handleResult
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.core.shareddomain.exceptions.DomainError
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.core.util.LocaleUtil
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.menu.data.model.request.MenuItemRequest
import net.fendevik.menu.domain.mapper.MenuItemMapper
import net.fendevik.menu.domain.model.MenuCategory
import net.fendevik.menu.domain.model.MenuItem
import net.fendevik.menu.domain.model.MenuItemResponse
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menu.domain.model.MenuResponse
import net.fendevik.menu.domain.usecases.CategoryListItemUseCase
import net.fendevik.menu.domain.usecases.GetRestaurantByIdUseCase
import net.fendevik.menu.domain.usecases.MenuItemsUseCase
import net.fendevik.menu.domain.usecases.UmcItemsUseCase
import net.fendevik.menu.domain.usecases.analytics.MenuCategorySelectedTracker
import net.fendevik.menu.domain.usecases.analytics.MenuItemClickedTracker
import net.fendevik.menu.domain.usecases.analytics.MenuSearchTracker
import net.fendevik.menu.domain.usecases.analytics.RestaurantSharedTracker
import net.fendevik.menu.presentation.states.CategoryState
import net.fendevik.menu.presentation.states.FavoriteState
import net.fendevik.menu.presentation.states.MenuState
import net.fendevik.menu.presentation.states.RestaurantsState
import net.fendevik.myfavorites.domain.usecase.CheckIsFavouriteRestaurantUseCase
import net.fendevik.myfavorites.domain.usecase.DeleteFavouriteRestaurantUseCase
import net.fendevik.myfavorites.domain.usecase.SaveFavouriteRestaurantUseCase
import net.fendevik.restaurants.domain.model.RestaurantPage
import net.fendevik.restaurants.domain.model.Shift

class MenuViewModel(
    private val menuItemsUseCase: MenuItemsUseCase,
    private val umcItemsUseCase: UmcItemsUseCase,
    private val categoryListItemUseCase: CategoryListItemUseCase,
    private val mLogMenuItemClickedEvent: MenuItemClickedTracker,
    private val mLogMenuCategorySelectedEvent: MenuCategorySelectedTracker,
    private val mLogMenuSearchPerformedEvent: MenuSearchTracker,
    private val mLogRestaurantSharedEvent: RestaurantSharedTracker,
    private val mLocaleUtil: LocaleUtil,
    private val saveFavouriteRestaurantUseCase: SaveFavouriteRestaurantUseCase,
    private val deleteFavouriteRestaurantUseCase: DeleteFavouriteRestaurantUseCase,
    private val checkIsFavouriteRestaurantUseCase: CheckIsFavouriteRestaurantUseCase,
    private val session: SessionV2,
    private val currencyPrice: CurrencyFormatter,
    private val menuItemsMapper: MenuItemMapper,
    private val getRestaurantByIdUseCase: GetRestaurantByIdUseCase,
    private val defaultDispatcher: DefaultDispatchers,
) : ViewModel() {

    /**
     * Starts false and is written only by updateBranchOpenState, when a matching shift is found;
     * isRestaurantOpen reads it, so that update must run first for the value to be current.
     */
    private val _nowWorkingObservable = mutableStateOf(false)
    val nowWorkingObservable: State<Boolean> = _nowWorkingObservable

    /**
     * The language is read once, at construction; no code here writes it afterwards, and the same
     * object is exposed below as a writable MutableState.
     */
    private val _localeObservable = mutableStateOf(mLocaleUtil.getCurrentLanguage())
    val localeObservable: MutableState<String> = _localeObservable

    /**
     * Every collector replaces this state wholesale, so an error or loading value discards any
     * list loaded before it; filterMenuItems falls back to its unified list.
     */
    private val _menuUiState = MutableStateFlow(MenuState())
    val menuUiState: StateFlow<MenuState> = _menuUiState.asStateFlow()

    private val _menuCategoryList = mutableStateOf(CategoryState())
    val menuCategoryList: State<CategoryState> = _menuCategoryList

    /**
     * Shared by the add, check and delete favourite flows; each emission from any of them
     * overwrites the others.
     */
    private val _isFavourite = mutableStateOf(FavoriteState())
    val isFavourite: State<FavoriteState> = _isFavourite

    private var _nearestRestaurantUiState = MutableStateFlow(RestaurantsState())
    val nearestRestaurantUiState: StateFlow<RestaurantsState> = _nearestRestaurantUiState.asStateFlow()

    /**
     * Set to true once results have been handled, never reset to false by the code here.
     */
    private val _loading = mutableStateOf(false)
    val loading: State<Boolean> = _loading
    /**
     * Read from the session on every access, so it follows log-in and log-out without caching.
     */
    val userId: String
        get() = session.getUserId()

    val userName: String
        get() = session.getUserPhone().ifBlank { session.getUsername() }

    val isLoggedIn: Boolean
        get() = session.hasUser()

    val locale: String
        get() = mLocaleUtil.getLanguageCode()

    /**
     * Handles the non-UMC menu flow; it needs the request to pass its menuClass on to category
     * building.
     */
    private class MenuItemsCollector(
        private val model: MenuViewModel,
        private val menuItemRequest: MenuItemRequest
    ) : FlowCollector<Outcome<MenuItemResponse>> {
        override suspend fun emit(value: Outcome<MenuItemResponse>) {
            when (value) {
                is Outcome.Success -> {
                    model._menuCategoryList.value = CategoryState(isLoading = true)
                    // collect suspends until the category flow completes, so the menu list below
                    // is published only after every category emission.
                    model.categoryListItemUseCase.getCategoryList(
                        value.data.menuList,
                        menuItemRequest.menuClass
                    )
                        .collect(MenuListItemsCollector(model))
                    model._menuUiState.value = MenuState(unifiedMenuList = value.data)
                }

                is Outcome.Failure -> {
                    // Only the error text is kept; the previously loaded menu list is dropped from
                    // the state.
                    model._menuUiState.value = MenuState(error = value.error.errorText)
                }

                is Outcome.Empty -> {
                    model._menuUiState.value = MenuState(isLoading = true)
                }
            }
        }
    }

    private class MenuListItemsCollector(private val model: MenuViewModel) :
        FlowCollector<List<MenuCategory>> {
        override suspend fun emit(value: List<MenuCategory>) {
            model._menuCategoryList.value = CategoryState(categoryList = value)
        }
    }


    /**
     * Runs on the io dispatcher; _loading is set only after the whole menu flow has completed, not
     * per emission.
     */
    private fun loadMenuListItems(menuItemRequest: MenuItemRequest) =
        viewModelScope.launch(defaultDispatcher.io) {
            menuItemsUseCase(menuItemRequest)
                .collect(MenuItemsCollector(this@MenuViewModel, menuItemRequest))
            _loading.value = true
        }

    fun formatPrice(price: Double, currency: String): String {
        return formatCurrencyPrice(currencyPrice, price, currency)
    }

    /**
     * Returns true when the restaurant is not coming soon and at least one of these holds: not
     * nowWorking, status exactly "BUSY", the time-window flag is set, or not available. Example:
     * nowWorking=true, "OPEN", flag false, available true gives false; isComingSoon=true gives
     * false whatever the other inputs are.
     */
    fun isRestaurantOpen(
        nowWorking: Boolean,
        branchOpenStatus: String,
        isComingSoon: Boolean,
        isAvailable: Boolean
    ): Boolean {
        return (!nowWorking || branchOpenStatus == "BUSY" || nowWorkingObservable.value || !isAvailable) && !isComingSoon
    }

    /**
     * Handles the UMC flow, whose response holds separate plain and combo lists that must be
     * mapped into one MenuItem list.
     */
    private class UmcMenuItemsCollector(
        private val model: MenuViewModel,
        private val menuItemRequest: MenuItemRequest
    ) : FlowCollector<Outcome<MenuResponse>> {
        override suspend fun emit(value: Outcome<MenuResponse>) {
            when (value) {
                is Outcome.Success -> {
                    model._menuCategoryList.value = CategoryState(isLoading = true)

                    // Built with an empty list that is replaced just below; only menuList is
                    // filled in from the response.
                    val menuItemResponse = MenuItemResponse("", emptyList())
                    // Plain menu items come first and combo items are appended after them, so
                    // combos always follow the regular items. The cast below holds because menuList
                    // was just assigned a MutableList.
                    menuItemResponse.menuList =
                        value.data.getMenuMobileList().map { model.menuItemsMapper.mapMenuItem(it) }.toMutableList()
                    (menuItemResponse.menuList as MutableList<MenuItem>).addAll(
                        value.data.getMenuComboList().map { model.menuItemsMapper.mapComboItem(it) }.toMutableList()
                    )

                    // The category list is built from the merged list, so combo items take part in
                    // categories like plain ones.
                    model.categoryListItemUseCase.getCategoryList(
                        menuItemResponse.menuList,
                        menuItemRequest.menuClass
                    )
                        .collect(UmcMenuListItemsCollector(model))
                    model._menuUiState.value = MenuState(unifiedMenuList = menuItemResponse)

                    // Unlike the non-UMC path, _loading is set inside each branch, so every
                    // emission, including Empty, sets it.
                    model._loading.value = true
                }

                is Outcome.Failure -> {
                    model._menuUiState.value = MenuState(error = value.error.errorText)
                    model._loading.value = true
                }

                is Outcome.Empty -> {
                    model._menuUiState.value = MenuState(isLoading = true)
                    model._loading.value = true
                }
            }
        }
    }

    private class UmcMenuListItemsCollector(private val model: MenuViewModel) :
        FlowCollector<List<MenuCategory>> {
        override suspend fun emit(value: List<MenuCategory>) {
            model._menuCategoryList.value = CategoryState(categoryList = value)
        }
    }

    /**
     * Runs on the io dispatcher; loading and error handling live entirely in
     * UmcMenuItemsCollector.
     */
    private fun loadUMCMenuListItems(menuItemRequest: MenuItemRequest) =
        viewModelScope.launch(defaultDispatcher.io) {
            umcItemsUseCase(menuItemRequest)
                .collect(UmcMenuItemsCollector(this@MenuViewModel, menuItemRequest))
        }

    /**
     * Public entry point that returns the Job, so a caller can cancel the lookup.
     */
    fun loadNearestRestaurant(restaurantId: Int) =
        viewModelScope.launch(defaultDispatcher.io) {
            getRestaurantByIdUseCase(restaurantId)
                .collect(NearestRestaurantCollector(this@MenuViewModel))
        }

    private class NearestRestaurantCollector(
        private val model: MenuViewModel
    ) : FlowCollector<Outcome<RestaurantPage>> {
        override suspend fun emit(value: Outcome<RestaurantPage>) {
            when (value) {
                is Outcome.Empty -> {
                    model._nearestRestaurantUiState.value = RestaurantsState(isLoading = true)
                    // Empty also puts the menu state into loading, hiding any list already shown
                    // until a later emission replaces it.
                    model._menuUiState.value = MenuState(isLoading = true)
                }

                is Outcome.Success -> {
                    val restaurantPage = value.data
                    // Every restaurant is converted with toMenuRestaurant, while count comes from
                    // the page total rather than the list size, so the two can differ.
                    model._nearestRestaurantUiState.value = RestaurantsState(
                        restaurantsList = restaurantPage.restaurants.map { it.toMenuRestaurant() },
                        count = restaurantPage.totalNumberOfRestaurants
                    )
                }

                is Outcome.Failure -> {
                    model._nearestRestaurantUiState.value = RestaurantsState(message = value.error.errorText)
                    // Replaces the menu state too, so any loaded menu list is cleared when the
                    // restaurant lookup fails.
                    model._menuUiState.value = MenuState(error = "")
                }
            }
        }
    }

    /**
     * Forwards its arguments unchanged and in the same order to the tracker; the other log methods
     * below do the same.
     */
    fun logCategorySelected(
        numOfCategories: Int,
        categoryId: String,
        categoryName: String,
        columnNumber: Int,
        restaurantId: Int,
        branchId: Int,
    ) {
        mLogMenuCategorySelectedEvent.trackMenuCategorySelected(
            numOfCategories,
            categoryId,
            categoryName,
            columnNumber,
            restaurantId,
            branchId
        )
    }

    fun logMenuItemClicked(
        menuItem: MenuItem,
        restaurantId: Int,
        branchId: Int,
        isFromSearch: Boolean = false,
    ) {
        mLogMenuItemClickedEvent.trackMenuItemClicked(menuItem, restaurantId, branchId, isFromSearch)
    }

    fun logMenuSearchPerformed(
        query: String,
        resultSize: Int,
        restaurantId: Int,
        branchId: Int,
    ) {
        mLogMenuSearchPerformedEvent.trackMenuSearch(
            query,
            resultSize,
            restaurantId,
            branchId
        )
    }

    fun logRestaurantShared(
        branchId: String,
        restaurantId: String,
    ) {
        mLogRestaurantSharedEvent.trackRestaurantShared(branchId, restaurantId)
    }


    /**
     * Uses viewModelScope's default dispatcher, unlike the menu and restaurant loads, which switch
     * to io.
     */
    fun addRestaurantToFavourite(restaurantId: Int) {
        viewModelScope.launch {
            saveFavouriteRestaurantUseCase(restaurantId)
                .collect(AddFavouriteCollector(model = this@MenuViewModel))
        }
    }

    private class AddFavouriteCollector(
        private val model: MenuViewModel
    ) : FlowCollector<Outcome<Any>> {
        override suspend fun emit(value: Outcome<Any>) {
            when (value) {
                is Outcome.Success -> {
                    model._isFavourite.value = FavoriteState(isFav = true)
                }

                is Outcome.Failure -> {
                    // handleResult chooses between the two callbacks; in both, the favourite state
                    // is replaced, so a previous isFav=true is lost.
                    value.error.handleResult(
                        onDomainError = {
                            model._isFavourite.value = FavoriteState(
                                error = value.error.createException().errors[DomainError.NotFound] as ApiError?,
                            )
                        },
                        onHttpError = { error ->
                            model._isFavourite.value =
                                FavoriteState(isFav = false, error = error)
                        })
                }

                is Outcome.Empty -> {
                    model._isFavourite.value = FavoriteState(isLoading = true)
                }
            }
        }
    }

    /**
     * Leaves the flag untouched when nowWorking is false or no shift is titled "alpha_utc", so it
     * keeps its previous value in those cases.
     */
    fun updateBranchOpenState(
        nowWorking: Boolean,
        shifts: List<Shift>,
    ) {
        // Only the first matching shift counts; its endTime must be an ISO-8601 instant string, or
        // Instant.parse throws.
        val time = shifts.filter { it.title == "alpha_utc" }.run {
            if (isNotEmpty()) Instant.parse(first().endTime)
            else null
        }

        if (nowWorking && time != null) {
            // Opens a window that ends at the shift end. For example, with an end of 22:00Z and a
            // retryDelay of 30, the window starts at 21:30Z.
            val atlastTime = time.minus(AppConfig.retryDelay, ChronoUnit.MINUTES)
            // Both ends are exclusive, and Instant.now() is read twice, so the two checks use
            // slightly different moments.
            _nowWorkingObservable.value = Instant.now().isAfter(atlastTime) && Instant.now().isBefore(time)
        }
    }

    fun checkIsFavouriteRestaurant(restaurantId: Int) {
        viewModelScope.launch {
            checkIsFavouriteRestaurantUseCase.checkIsFavourite(restaurantId)
                .collect(CheckFavouriteCollector(this@MenuViewModel))
        }
    }

    private class CheckFavouriteCollector(
        private val model: MenuViewModel
    ) : FlowCollector<Outcome<Boolean>> {
        override suspend fun emit(value: Outcome<Boolean>) {
            // A failure is shown as not favourite with no error attached, unlike the add and
            // delete collectors.
            when (value) {
                is Outcome.Empty -> model._isFavourite.value = FavoriteState(isLoading = true)
                is Outcome.Failure -> model._isFavourite.value = FavoriteState(isFav = false)
                is Outcome.Success -> model._isFavourite.value = FavoriteState(isFav = value.data)
            }
        }
    }

    /**
     * Emissions are mapped by DeleteFavouriteCollector into the shared favourite state.
     */
    fun deleteRestaurants(restaurantId: Int) {
        viewModelScope.launch {
            deleteFavouriteRestaurantUseCase.deleteFavourite(restaurantId)
                .collect(DeleteFavouriteCollector(this@MenuViewModel))
        }
    }

    private class DeleteFavouriteCollector(
        private val model: MenuViewModel
    ) : FlowCollector<Outcome<Unit>> {
        override suspend fun emit(value: Outcome<Unit>) {
            when (value) {
                is Outcome.Success -> {
                    // isFav carries the favourite status here, not the call result. A delete
                    // sets it false, an add sets it true, and a check mirrors the returned flag.
                    model._isFavourite.value = FavoriteState(isFav = false)
                }

                is Outcome.Failure -> {
                    value.error.handleResult(
                        onDomainError = {
                            model._isFavourite.value = FavoriteState(
                                error = value.error.createException().errors[DomainError.NotFound] as ApiError?,
                            )
                        },
                        onHttpError = { error ->
                            model._isFavourite.value =
                                FavoriteState(isFav = false, error = error)
                        })
                }

                is Outcome.Empty -> {
                    model._isFavourite.value = FavoriteState(isLoading = true)
                }
            }
        }
    }

    fun showRestaurant(restaurant: MenuRestaurant) {
        // Sets the list directly to the given restaurant with count 1, without any fetch,
        // overwriting whatever loadNearestRestaurant published.
        _nearestRestaurantUiState.value = RestaurantsState(restaurantsList = listOf(restaurant), count = 1)
    }

    /**
     * If the stored index is one of the last four positions, that item's category is returned;
     * otherwise the first visible item's category is used. Example: with 10 items (lastIndex 9),
     * index 7 gives item 7's category, and index 3 gives the category at firstVisibleItemIndex.
     */
    fun getSelectedCategoryId(
        filteredMenuList: List<MenuItem>,
        menuCategoryIndex: MutableState<Int>,
        firstVisibleItemIndex: Int,
    ): String {
        val lastIndex = filteredMenuList.lastIndex
        // Both indices must lie within the list, or the lookup throws; an empty list has lastIndex
        // -1, so any access fails.
        return when (menuCategoryIndex.value) {
            lastIndex -> {
                filteredMenuList[menuCategoryIndex.value].categoryId
            }

            lastIndex - 1 -> {
                filteredMenuList[menuCategoryIndex.value].categoryId
            }

            lastIndex - 2 -> {
                filteredMenuList[menuCategoryIndex.value].categoryId
            }

            lastIndex - 3 -> {
                filteredMenuList[menuCategoryIndex.value].categoryId
            }

            else -> {
                filteredMenuList[firstVisibleItemIndex].categoryId
            }
        }
    }

    /**
     * Scans in order and stops at the first item whose categoryId matches; menuCategoryIndex
     * changes only when a match is found.
     */
    fun findCategoryIndex(
        filteredMenuList: List<MenuItem>,
        menuCategory: MenuCategory,
        menuCategoryIndex: MutableState<Int>,
    ): Int {
        var selectedItemIndex = 0

        // Iterate through the filteredMenuList to find the item with the matching category
        for (index in filteredMenuList.indices) {
            val item = filteredMenuList[index]
            if (menuCategory.id == item.categoryId) {
                menuCategoryIndex.value = index
                // The return value is one past the match, so 0 means not found. Example: a match
                // at index 4 stores 4 and returns 5, and a match at index 0 returns 1.
                selectedItemIndex = index + 1
                break
            }
        }
        return selectedItemIndex
    }

    fun formatNullablePrice(price: Double?, currency: String?): String {
        // A null price is formatted as 0.0, while the currency is passed on as it is, even when
        // null.
        return formatCurrencyPrice(currencyPrice, price ?: 0.0, currency)
    }

    /**
     * With an empty query, it returns the given list, or the last loaded unified list when the
     * given list is empty too; otherwise it filters by name.
     */
    fun filterMenuItems(
        query: String,
        menuList: List<MenuItem>,
    ): List<MenuItem> {
        return if (query.isEmpty()) {
            if (menuList.isEmpty()) {
                menuUiState.value.unifiedMenuList.menuList
            } else {
                menuList
            }
        } else {
            // Matching is a case-insensitive substring check using the default locale, so "piz"
            // matches "Pizza"; an empty menuList with a query yields an empty result.
            menuList.filter {
                it.itemName.lowercase(Locale.getDefault()).contains(
                    query.lowercase(Locale.getDefault())
                )
            }
        }
    }

    fun loadMenuItems(request: MenuItemRequest) {
        // The comparison is exact and case-sensitive, so only "UMC" takes the combo-merging path;
        // every other class uses the plain path.
        if (request.menuClass == "UMC") {
            loadUMCMenuListItems(request)
        } else {
            loadMenuListItems(request)
        }
    }
}

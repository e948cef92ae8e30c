/*
 * Backs the catalog cart screen. It holds the selected cart lines in a snapshot list, derives
 * counts, prices and checkout eligibility from them, and saves every edit through
 * updateCartItemsUseCase. Construction reads the navigation arguments, sets the cart restaurant
 * and checks the closing-soon window, then either loads a favourite order's details or subscribes
 * to the cart catalog. Quantity, delete and note edits each rebuild a CartMenuItemsCatalog from
 * the live list, publish it as a fresh UI state, launch the save and then log an analytics event.
 * totalCartValue is written only by getTotalPriceText, so the offer-met flag that quantity changes
 * log uses the total from the last time that text was computed.
 */
package net.fendevik.calalogcart.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import net.fendevik.calalogcart.domain.usecase.GetCartStateUseCase
import net.fendevik.calalogcart.domain.usecase.GetFavouriteOrdersDetailsUseCase
import net.fendevik.calalogcart.domain.usecase.LogCheckoutBeganUseCase
import net.fendevik.calalogcart.domain.usecase.LogCommentAddedUseCase
import net.fendevik.calalogcart.domain.usecase.LogCommentRemovedUseCase
import net.fendevik.calalogcart.domain.usecase.LogMenuItemQuantityDecreasedUseCase
import net.fendevik.calalogcart.domain.usecase.LogMenuItemQuantityIncreasedUseCase
import net.fendevik.calalogcart.domain.usecase.LogMenuItemRemovedUseCase
import net.fendevik.calalogcart.domain.usecase.SetCartStateUseCase
import net.fendevik.calalogcart.domain.usecase.UpdateCartItemsUseCase
import net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.shareddomain.Resource
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DispatcherProvider
import net.fendevik.destinations.CatalogCartItemsScreenDestination
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase

/**
 * The six log use cases are nullable, and each private wrapper calls through ?. so a missing use
 * case turns its event into a no-op.
 */
class CatalogCartItemsViewModel(
    private val session: SessionV2,
    private val updateCartItemsUseCase: UpdateCartItemsUseCase,
    private val getCartMenuItemsUseCase: CartCatalogButtonUseCase,
    private val setCartStateUseCase: SetCartStateUseCase,
    private val getCartStateUseCase: GetCartStateUseCase,
    private val getOrderIdUseCase: GetOrderIdUseCase,
    private val itemCatalogCartUseCase: ItemCatalogCartUseCase,
    private val currencyPrice: CurrencyFormatter,
    private val featureFlags: FeatureFlags,
    private val logMenuItemRemoved: LogMenuItemRemovedUseCase?,
    private val logMenuItemQuantityIncreased: LogMenuItemQuantityIncreasedUseCase?,
    private val logMenuItemQuantityDecreased: LogMenuItemQuantityDecreasedUseCase?,
    private val logCommentAdded: LogCommentAddedUseCase?,
    private val logCommentRemoved: LogCommentRemovedUseCase?,
    private val logCheckoutBegan: LogCheckoutBeganUseCase?,
    private val getFavouriteOrdersDetailsUseCase: GetFavouriteOrdersDetailsUseCase,
    private val defaultDispatchers: DispatcherProvider,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Each writer assigns a whole new CatalogCartItemsUiState, so any field it does not pass, such
     * as isLoading or error, returns to its default.
     */
    private val _uiStateFlow = mutableStateOf(CatalogCartItemsUiState())
    val uiStateFlow: State<CatalogCartItemsUiState> = _uiStateFlow

    /**
     * Holds the last catalog received by getCartItems, and its c() and g() are carried into every
     * rebuilt catalog. It is a var because clearCart swaps in a new state holder rather than
     * writing value.
     */
    private var _cartMenuItemsCatalog = mutableStateOf(CartMenuItemsCatalog())
    /**
     * Replaced by a new list on each getCartItems emission; increase, decrease, delete and clear
     * act on whichever list is current.
     */
    private var _cartMenuSelectionItems: SnapshotStateList<CartMenuSelectionItems> =
        mutableStateListOf()
    /**
     * The getter reads the field on every access, so callers see the list installed by the latest
     * emission.
     */
    val cartMenuSelectionItems: List<CartMenuSelectionItems>
        get() = _cartMenuSelectionItems

    private val _userNote = mutableStateOf("")
    val userNote: State<String> = _userNote

    private val _orderId = mutableIntStateOf(0)
    private val orderId: State<Int> = _orderId

    /**
     * Only getTotalPriceText writes this; the offer-met checks in the quantity methods read it.
     */
    private val totalCartValue = mutableDoubleStateOf(0.00)
    private val totalCartValueState: State<Double> = totalCartValue

    /**
     * Captures isLoggedIn() once at construction; toggleLoginState flips it and
     * hasLoginStateChanged compares it with the live session.
     */
    private val isLoggedInOverride = mutableStateOf(isLoggedIn())

    /**
     * Set from the navigation args before anything else in init; several methods read it with !!,
     * so they expect it to be non-null.
     */
    private val cartRestaurant = mutableStateOf<CartRestaurant?>(null)

    private val couponDiscount = mutableStateOf<Double?>(null)

    private val _isClosingSoon = mutableStateOf(false)
    private val isClosingSoonState: State<Boolean> = _isClosingSoon

    init {
        val args = CatalogCartItemsScreenDestination.argsFromSavedState(savedStateHandle)
        cartRestaurant.value = args.cartRestaurant
        // Must run after cartRestaurant is assigned, because it reads the restaurant with !!.
        checkIfClosingSoon()
        // Favourite-order args take the favourite-details path and set the coupon discount;
        // without them the live cart is loaded instead.
        args.orderInfo?.let {
            getFavouriteOrdersDetails(it.orderId, it.branchId)
            couponDiscount.value = it.couponDiscount
        } ?: run {
            getCartItems()
        }
    }

    private fun getFavouriteOrdersDetails(favouriteOrderId: Int, favouriteBranchId: Int) {
        viewModelScope.launch {
            // Nothing is collected when no restaurant came with the args; merchantId is the
            // restaurant's t().
            cartRestaurant.value?.let { cartRestaurant ->
                getFavouriteOrdersDetailsUseCase.observeOrderDetails(
                    orderId = favouriteOrderId.toString(),
                    branchId = favouriteBranchId.toString(),
                    merchantId = cartRestaurant.t()
                ).collect {
                    // Loading and Error each replace the whole UI state, while Success leaves it
                    // as it is.
                    when (it) {
                        is Resource.Loading -> {
                            _uiStateFlow.value = CatalogCartItemsUiState(
                                isLoading = true
                            )
                        }

                        is Resource.Success -> {
                        }

                        is Resource.Error -> {
                            _uiStateFlow.value = CatalogCartItemsUiState(
                                error = it.error.a()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun logCommentAdded(
        comment: String,
        restaurantId: Int,
        branchId: Int
    ) {
        logCommentAdded?.a(comment, restaurantId, branchId)
    }

    private fun logCommentRemoved(
        comment: String,
        restaurantId: Int,
        branchId: Int
    ) {
        logCommentRemoved?.a(comment, restaurantId, branchId)
    }

    private fun logMenuItemQuantityDecreased(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
        quantity: Int,
        totalPrice: String,
        offerMet: Boolean
    ) {
        logMenuItemQuantityDecreased?.a(
            itemId,
            restaurantId,
            branchId,
            itemName,
            quantity,
            totalPrice,
            offerMet
        )
    }

    private fun logMenuItemQuantityIncreased(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
        quantity: Int,
        totalPrice: String,
        offerMet: Boolean
    ) {
        logMenuItemQuantityIncreased?.a(
            itemId,
            restaurantId,
            branchId,
            itemName,
            quantity,
            totalPrice,
            offerMet,
        )
    }

    private fun logMenuItemRemoved(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
    ) {
        logMenuItemRemoved?.a(itemId, restaurantId, branchId, itemName)
    }

    /**
     * Sums h() over all lines, e.g. lines with 2 and 3 give 5; an empty cart gives 0.
     */
    fun getCartItemsCount(): Int {
        return cartMenuSelectionItems.sumOf { selectItem ->
            selectItem.h()
        }
    }

    /**
     * join keeps the caller suspended until the collection ends, and each emitted string
     * overwrites the user note.
     */
    suspend fun getCartState() {
        viewModelScope.launch {
            getCartStateUseCase.observeCartState().collect { cartState ->
                _userNote.value = cartState
            }
        }.join()
    }

    /**
     * Same join pattern as getCartState, with each emitted value overwriting the order id.
     */
    suspend fun getOrderId() {
        viewModelScope.launch {
            getOrderIdUseCase.b().collect { orderId ->
                _orderId.value = orderId
            }
        }.join()
    }

    fun getTotalCartValueState() = totalCartValueState

    fun formatPrice(price: Double, currency: String): String {
        // Joins the amount text from d() and the text from a() with a single space.
        return currencyPrice.d(price, currency) + ' ' + currencyPrice.a(currency)
    }

    fun getUserNoteText() = _cartMenuItemsCatalog.value.g() ?: ""

    /**
     * True when exactly one of the live session value and the override differs, e.g. after a
     * single toggleLoginState with no session change.
     */
    fun hasLoginStateChanged(): Boolean {
        return isLoggedIn() != isLoggedInOverride.value
    }

    fun isVariantMissing(): Boolean {
        // Exact string comparison, so only a catalog whose f() is "MISSING" blocks canCheckout.
        return _cartMenuItemsCatalog.value.f() == "MISSING"
    }

    fun increaseItemQuantity(cartMenuItems: CartMenuSelectionItems) {
        // Matches by equality; when no line matches, the list is unchanged, but the catalog is
        // still rebuilt and saved and the event is still logged.
        val selectItem = _cartMenuSelectionItems.find { item -> item == cartMenuItems }
        selectItem?.let {
            it.l(selectItem.h() + 1)
        }
        // Read from the argument after the increment, so when the matched line is that same object
        // the logged value is the new one: 2 becomes 3, and 3 is logged.
        val quantity = cartMenuItems.h()
        val itemName = cartMenuItems.e()
        val itemId = cartMenuItems.d()
        val restaurantId = cartMenuItems.i()

        // The note and catalog id come from the last loaded catalog, while the restaurant id comes
        // from this line's i().
        val userNote = _cartMenuItemsCatalog.value.g()
        val catalogId = _cartMenuItemsCatalog.value.c()
        val cartMenuItemsCatalog = CartMenuItemsCatalog(
            cartMenuItems = _cartMenuSelectionItems,
            catalogId = catalogId,
            userNote = userNote,
            restaurantId = restaurantId
        )
        _uiStateFlow.value = CatalogCartItemsUiState(
            cartMenuItemsCatalog = cartMenuItemsCatalog
        )
        // The save runs later and reads whatever catalog the UI state holds at that moment.
        viewModelScope.launch {
            updateCartItemsUseCase.updateCartItems(
                _uiStateFlow.value.cartMenuItemsCatalog!!
            )
        }
        cartRestaurant.value?.let { restaurant ->
            val branchId = restaurant.a()
            val itemTotal = formatItemPrice(cartMenuItems)
            // True only if g() is non-null, its c() is not 0.0 and the last total from
            // getTotalPriceText is at least m(). For example, a total of 50.0 against an m() of
            // 40.0 gives true; a null g() gives false.
            val minOrderPriceMet =
                restaurant.g()?.let { minOrder ->
                    val isOfferMet =
                        (totalCartValueState.value >= restaurant.m()) && minOrder.c() != 0.0
                    isOfferMet
                } ?: false

            logMenuItemQuantityIncreased(
                itemId = itemId,
                restaurantId = restaurantId,
                branchId = branchId,
                itemName = itemName,
                quantity = quantity,
                totalPrice = itemTotal,
                offerMet = minOrderPriceMet
            )

        }

    }

    fun canCheckout(): Boolean {
        // False when the variant is missing, or when isRestaurantAvailable is true and w() is
        // false; otherwise true.
        return !isVariantMissing() && !(isRestaurantAvailable() && !cartRestaurant.value!!.w())
    }

    fun getIsClosingSoonState() = isClosingSoonState

    fun isRestaurantAvailable(): Boolean {
        // True when o() is false or c() equals "BUSY"; it reads cartRestaurant with !!.
        return !cartRestaurant.value?.o()!! || cartRestaurant.value!!.c() == "BUSY"
    }

    fun isLoggedIn(): Boolean {
        return session.k()
    }

    fun countSelectedOptions(
        choicesModifier: List<MenuItemModifier>,
        menuOptionModifier: List<MenuItemModifier>,
        variantName: String?,
    ): String {
        // Example: choice modifiers whose e() sizes are 2 and 1, one option modifier of size 3,
        // and a non-null variant give 2+1+3+1, returned as "7".
        var choicesCount = 0
        var menuOptionCount = 0
        // A variant counts as one selection whenever a name is present, even an empty one.
        val variantCount = if (variantName != null) 1 else 0

        if (choicesModifier.isNotEmpty()) {
            choicesModifier.forEach { modifier ->
                choicesCount += modifier.e().size
            }
        }

        if (menuOptionModifier.isNotEmpty()) {
            menuOptionModifier.forEach { modifier ->
                menuOptionCount += modifier.e().size
            }
        }
        return (choicesCount + menuOptionCount + variantCount).toString()
    }

    /**
     * Multiplies g(), or 0.0 when it is null, by h(); e.g. 12.5 × 3 gives 37.5 before formatting.
     */
    fun formatItemPrice(cartMenuItems: CartMenuSelectionItems): String {
        val subTotal = cartMenuItems.g() ?: 0.00
        val originalCurrency = cartMenuItems.a()
        val itemTotal = (subTotal * cartMenuItems.h())
        // Side effect: every call, including those from the quantity methods, hands the item total
        // to the current catalog's h().
        _cartMenuItemsCatalog.value.h(itemTotal)
        return currencyPrice.d(
            itemTotal,
            originalCurrency ?: currencyPrice.a("SAR")!!
        ) + ' ' + currencyPrice.a(originalCurrency ?: currencyPrice.a("SAR")!!)
    }

    /**
     * Runs on the dispatcher from b() and returns the Job so the caller can wait on it or cancel
     * it.
     */
    fun logCheckoutBeganEvent() = viewModelScope.launch(defaultDispatchers.b()) {
        logCheckoutBegan?.a()
    }

    fun onNoteChanged(userNote: String, hasFocus: Boolean) {

        // Compared with the stored note g(): with "no onions" stored, "" counts as deleted and
        // "extra" counts as changed. "   " counts as neither, because it is blank but not empty.
        val isUserNoteEmpty = userNote.isBlank()
        val hasNoteBeenDeleted =
            userNote.isEmpty() && !_cartMenuItemsCatalog.value.g().isNullOrEmpty()
        val hasNoteBeenChanged =
            !isUserNoteEmpty && userNote != _cartMenuItemsCatalog.value.g()



        // Logs only while the flag s() is on, the field has focus and a restaurant is set. Nothing
        // is stored here, so each change is judged against the note last saved by addNote.
        if (featureFlags.s() && hasFocus) {
            cartRestaurant.value?.let {
                if (hasNoteBeenDeleted) {
                    logCommentRemoved(
                        userNote,
                        cartRestaurant.value!!.t(),
                        cartRestaurant.value!!.a()
                    )
                } else if (hasNoteBeenChanged) {
                    logCommentAdded(
                        userNote,
                        cartRestaurant.value!!.t(),
                        cartRestaurant.value!!.a()
                    )
                }
            }
        }
    }

    fun toggleLoginState() {
        // Flips only the local override; the session is untouched.
        isLoggedInOverride.value = !isLoggedInOverride.value
    }

    fun addNote(userNote: String) {
        // Does nothing without a restaurant. Unlike the item edits, the restaurant id here is the
        // restaurant's t(), and the given note replaces the stored one in the saved catalog.
        cartRestaurant.value?.let { restaurant ->
            val restaurantId = restaurant.t()
            val catalogId = _cartMenuItemsCatalog.value.c()
            val cartMenuItemsCatalog = CartMenuItemsCatalog(
                cartMenuItems = _cartMenuSelectionItems,
                catalogId = catalogId,
                userNote = userNote,
                restaurantId = restaurantId
            )
            _uiStateFlow.value = CatalogCartItemsUiState(
                cartMenuItemsCatalog = cartMenuItemsCatalog
            )
            viewModelScope.launch {
                updateCartItemsUseCase.updateCartItems(_uiStateFlow.value.cartMenuItemsCatalog!!)
            }
        }
    }

    fun getTotalPriceText(): String {
        // The first line's a() supplies the currency for the whole total, e.g. lines at 10.0 × 2
        // and 5.0 × 1 give 25.0.
        val defaultCurrency =
            if (cartMenuSelectionItems.isNotEmpty()) cartMenuSelectionItems.first().a() else ""
        return if (cartMenuSelectionItems.isNotEmpty()) {
            cartMenuSelectionItems.sumOf { selectItem ->
                selectItem.g()?.times(selectItem.h()) ?: 0.00
            }.let {
                // The total is stored before formatting, so the offer-met checks see this value
                // until the next call.
                totalCartValue.value = it
                with(currencyPrice) {
                    this.d(
                        it,
                        defaultCurrency ?: this.a("SAR")!!
                    ) + ' ' + this.a(
                        (defaultCurrency ?: this.a("SAR")!!)
                    )
                }
            }
        } else {
            "0"
        }
    }

    private fun checkIfClosingSoon() = viewModelScope.launch {
        val branchStatus = cartRestaurant.value!!.o()
        val shifts = cartRestaurant.value!!.z()
        // Only the first shift whose c() equals "alpha_utc" is used; its a() must be ISO-8601
        // text, since Instant.parse throws on anything else.
        val alphaShifts = shifts.filter { it.c() == "alpha_utc" }
        val shiftTime = alphaShifts.firstOrNull()?.let {
            Instant.parse(it.a())
        }

        // ensure branch is open and has a shift time
        if (branchStatus) {
            shiftTime?.let {
                // The value of AppConfig.c() is subtracted as minutes. For a shift ending at 22:00
                // and a value of 30, closing soon holds strictly between 21:30 and 22:00.
                val bufferedShiftTime = shiftTime.minus(
                    AppConfig.c(),
                    ChronoUnit.MINUTES
                )
                // Nothing is written when the branch flag o() is false or no matching shift
                // exists, so the state keeps its false default.
                _isClosingSoon.value = Instant.now().isAfter(bufferedShiftTime) && Instant.now().isBefore(shiftTime)
            }
        }
    }

    private fun deleteAllCartItems() {
        viewModelScope.launch {
            itemCatalogCartUseCase.d()
        }
    }

    fun clearCart() {
        // Empties the in-memory list, installs a fresh catalog holder, then launches
        // itemCatalogCartUseCase.d() in the background.
        _cartMenuSelectionItems.clear()
        _cartMenuItemsCatalog = mutableStateOf(CartMenuItemsCatalog())
        deleteAllCartItems()
    }

    fun decreaseItemQuantity(cartMenuItems: CartMenuSelectionItems) {
        // Mirrors increaseItemQuantity. No lower bound is applied, so a line at 1 goes to 0 and
        // stays in the list.
        val selectItem = _cartMenuSelectionItems.find { item -> item == cartMenuItems }
        selectItem?.let {
            it.l(selectItem.h() - 1)
        }
        val quantity = cartMenuItems.h()
        val itemName = cartMenuItems.e()
        val itemId = cartMenuItems.d()
        val restaurantId = cartMenuItems.i()

        val userNote = _cartMenuItemsCatalog.value.g()
        val catalogId = _cartMenuItemsCatalog.value.c()
        val cartMenuItemsCatalog = CartMenuItemsCatalog(
            cartMenuItems = _cartMenuSelectionItems,
            catalogId = catalogId,
            userNote = userNote,
            restaurantId = restaurantId
        )
        _uiStateFlow.value = CatalogCartItemsUiState(
            cartMenuItemsCatalog = cartMenuItemsCatalog
        )
        viewModelScope.launch {
            updateCartItemsUseCase.updateCartItems(
                _uiStateFlow.value.cartMenuItemsCatalog!!
            )
        }

        cartRestaurant.value?.let { restaurant ->
            val branchId = restaurant.a()
            val itemTotal = formatItemPrice(cartMenuItems)
            val minOrderPriceMet =
                restaurant.g()?.let { minOrder ->
                    val isOfferMet =
                        (totalCartValueState.value >= restaurant.m()) && minOrder.c() != 0.0
                    isOfferMet
                } ?: false
            logMenuItemQuantityDecreased(
                itemId = itemId,
                restaurantId = restaurantId,
                branchId = branchId,
                itemName = itemName,
                quantity = quantity,
                totalPrice = itemTotal,
                offerMet = minOrderPriceMet
            )
        }
    }

    fun deleteCartItem(cartMenuItems: CartMenuSelectionItems) {
        // Removes only the first equal line. The stored note falls back to "" here, whereas the
        // quantity methods pass it through as nullable.
        _cartMenuSelectionItems.remove(cartMenuItems)
        val itemName = cartMenuItems.e()
        val itemId = cartMenuItems.d()
        val restaurantId = cartMenuItems.i()
        val userNote = _cartMenuItemsCatalog.value.g() ?: ""
        val catalogId = _cartMenuItemsCatalog.value.c()
        val cartMenuItemsCatalog = CartMenuItemsCatalog(
            cartMenuItems = _cartMenuSelectionItems,
            catalogId = catalogId,
            userNote = userNote,
            restaurantId = restaurantId
        )
        _uiStateFlow.value = CatalogCartItemsUiState(
            cartMenuItemsCatalog = cartMenuItemsCatalog
        )

        viewModelScope.launch {
            updateCartItemsUseCase.updateCartItems(_uiStateFlow.value.cartMenuItemsCatalog!!)
        }
        cartRestaurant.value?.let { restaurant ->
            val branchId = restaurant.a()
            logMenuItemRemoved(
                itemId = itemId,
                restaurantId = restaurantId,
                branchId = branchId,
                itemName = itemName,
            )
        }
    }

    /**
     * Each emission replaces the UI state, the catalog and the selection list together, with the
     * list rebuilt as a new state list from e().
     */
    fun getCartItems() {
        viewModelScope.launch {
            getCartMenuItemsUseCase.a().collect {
                _uiStateFlow.value = CatalogCartItemsUiState(
                    cartMenuItemsCatalog = it
                )
                _cartMenuItemsCatalog.value = it
                _cartMenuSelectionItems = it.e().toMutableStateList()
            }
        }
    }

    fun setCartState(cartState: String) {
        // Fire-and-forget: the caller is not told when the write finishes.
        viewModelScope.launch {
            setCartStateUseCase.setCartState(cartState)
        }
    }
}

/*
 * Holds the catalog cart screen's Compose state and turns user actions on cart lines into state
 * updates, saves and optional analytics events. At construction it reads the restaurant and an
 * optional favourite order from SavedStateHandle. It then fills the cart either from the live cart
 * flow or from the favourite order's details, and the collector classes write cartUiState,
 * cartMenuItemsCatalog and selectedCartMenuItems back into this object. Quantity changes and
 * deletions mutate selectedCartMenuItems, publish a new CatalogCartItemsState built from it, and
 * save that catalog through updateCatalogCartItemsUseCase.
 */
package net.fendevik.catalogcart.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.usecase.CheckoutBeganTracker
import net.fendevik.catalogcart.domain.usecase.CommentAddedTracker
import net.fendevik.catalogcart.domain.usecase.CommentRemovedTracker
import net.fendevik.catalogcart.domain.usecase.GetCartStateUseCase
import net.fendevik.catalogcart.domain.usecase.GetFavouriteCatalogOrdersDetailsUseCase
import net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker
import net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker
import net.fendevik.catalogcart.domain.usecase.MenuItemRemovedTracker
import net.fendevik.catalogcart.domain.usecase.SetCartStateUseCase
import net.fendevik.catalogcart.domain.usecase.UpdateCatalogCartItemsUseCase
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.menudetails.domain.model.MenuItemModifier
import net.fendevik.menudetails.domain.usecases.ItemCatalogCartUseCase
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.newmenupage.domain.usecases.CartCatalogButtonUseCase

/**
 * The six tracker dependencies are nullable and every call to them goes through ?., so a tracker
 * that was not provided means no event is sent.
 */
class CatalogCartItemsViewModel(
    private val session: SessionV2,
    private val updateCatalogCartItemsUseCase: UpdateCatalogCartItemsUseCase,
    private val getCartMenuItemsUseCase: CartCatalogButtonUseCase,
    private val setCartStateUseCase: SetCartStateUseCase,
    private val getCartStateUseCase: GetCartStateUseCase,
    private val getOrderIdUseCase: GetOrderIdUseCase,
    private val itemCatalogCartUseCase: ItemCatalogCartUseCase,
    private val currencyPrice: CurrencyFormatter,
    private val logMenuItemRemoved: MenuItemRemovedTracker?,
    private val logMenuItemQuantityIncreased: MenuItemQuantityIncreasedTracker?,
    private val logMenuItemQuantityDecreased: MenuItemQuantityDecreasedTracker?,
    private val logCommentAdded: CommentAddedTracker?,
    private val logCommentRemoved: CommentRemovedTracker?,
    private val logCheckoutBegan: CheckoutBeganTracker?,
    private val getFavouriteCatalogOrdersDetailsUseCase: GetFavouriteCatalogOrdersDetailsUseCase,
    private val defaultDispatchers: DefaultDispatchers,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Internal so that the collectors in this package can replace it. It starts in the loading
     * state until a catalog or a favourite outcome is written.
     */
    internal val cartUiState = mutableStateOf(
        CatalogCartItemsState(
            isLoading = true
        )
    )
    val cartUiStateView: State<CatalogCartItemsState> = cartUiState

    /**
     * A var because clearCart swaps in a new state holder. The collectors assign its value, and
     * onCommentChanged and getUserCartComment read the saved comment from it.
     */
    internal var cartMenuItemsCatalog =
        mutableStateOf(CartMenuItemsCatalog())
    /**
     * The working copy of the cart lines. Quantity changes and deletions mutate it and then
     * rebuild cartUiState from it, while the collectors replace the whole list on each emission.
     */
    internal var selectedCartMenuItems = mutableStateListOf<CartMenuSelectionItems>()
    internal val userNote = mutableStateOf("")
    val userNoteState: State<String> = userNote
    /**
     * Holds 0 until the collection started by getOrderId delivers a value.
     */
    internal val orderId = mutableIntStateOf(0)
    val orderIdState: State<Int> = orderId
    /**
     * Only getFormattedCartTotal writes this. An empty cart leaves it unchanged, so it holds the
     * last non-empty total.
     */
    private val subtotal = mutableDoubleStateOf(0.0)
    val subtotalState: State<Double> = subtotal
    /**
     * The login state captured at construction, which hasLoginStatusChanged compares against the
     * session.
     */
    private val wasLoggedIn = mutableStateOf(isLoggedIn())
    private val restaurant = mutableStateOf<CartRestaurant?>(null)
    private val favouriteOrderTotal = mutableStateOf<Double?>(null)
    /**
     * Set only by checkIfClosingSoon, which runs once during init.
     */
    private val closingSoon = mutableStateOf(false)
    val closingSoonState: State<Boolean> = closingSoon
    val isFavouriteMode = mutableStateOf(false)

    init {
        // Both values are read from SavedStateHandle under these keys. The restaurant may be null
        // here, but later !! reads require it.
        val cartData = savedStateHandle.get<CartRestaurant>("restaurant")
        val favouriteOrderInfo = savedStateHandle.get<FavouriteOrderInfo>("favouriteOrderInfo")

        // Set before checkIfClosingSoon and the favourite lookup, because both read
        // restaurant.value.
        restaurant.value = cartData
        checkIfClosingSoon()

        // Without a favourite order the cart comes from the live cart flow. With one, getCartItems
        // is never called and the cart is filled from that order's details instead.
        if (favouriteOrderInfo == null) {
            isFavouriteMode.value = false
            getCartItems()
        } else {
            favouriteOrderInfo.let { info ->
                getFavouriteOrdersDetails(
                    info.orderId,
                )
                favouriteOrderTotal.value = info.totalAmount
            }
        }
    }

    /**
     * Collects the favourite order's details for the current branch, sending both ids as strings.
     * If the restaurant is null nothing is collected and cartUiState keeps its initial loading
     * state.
     */
    private fun getFavouriteOrdersDetails(orderId: Int) {
        viewModelScope.launch {
            restaurant.value?.let { currentRestaurant ->
                getFavouriteCatalogOrdersDetailsUseCase.getOrderDetails(
                    orderId = orderId.toString(),
                    branchId = currentRestaurant.branchId.toString()
                ).collect(FavouriteOrdersCollector(this@CatalogCartItemsViewModel))
            }
        }
    }

    /**
     * Only decides whether to log a comment event and stores nothing; addNote is what puts a note
     * into the cart.
     */
    fun onCommentChanged(
        userNote: String,
        isUserFinishedWriting: Boolean
    ) {
        // Example: with saved comment "no onions", input "extra sauce" counts as new, while input
        // "   " counts as neither because it is blank but not empty.
        val hasNewComment = userNote.isNotBlank() && userNote != cartMenuItemsCatalog.value.userCartComment
        // Removal needs the input to be exactly empty and a saved comment to exist. For example,
        // saved "no onions" with input "" counts as removed.
        val hasRemovedComment = userNote.isEmpty() && cartMenuItemsCatalog.value.userCartComment.isNotEmpty()

        // Events are sent only when the feature flag is on, the user has finished writing, and a
        // restaurant is known to supply the ids.
        if (FeatureFlags.isLogCustomerData && isUserFinishedWriting && restaurant.value != null) {
            when {
                // Checked first, but the two cases cannot both hold because a new comment needs
                // non-blank input. The removal event carries the current, empty, text.
                hasRemovedComment -> trackCommentRemoved(
                    userNote,
                    restaurant.value!!.restaurantId,
                    restaurant.value!!.branchId
                )

                hasNewComment -> trackCommentAdded(
                    userNote,
                    restaurant.value!!.restaurantId,
                    restaurant.value!!.branchId
                )
            }
        }
    }

    private fun trackCommentAdded(comment: String, restaurantId: Int, branchId: Int) {
        logCommentAdded?.logCommentAdded(
            comment = comment,
            restaurantId = restaurantId,
            branchId = branchId
        )
    }

    private fun trackCommentRemoved(comment: String, restaurantId: Int, branchId: Int) {
        logCommentRemoved?.logCommentRemoved(
            comment = comment,
            restaurantId = restaurantId,
            branchId = branchId
        )
    }

    /**
     * Runs on the default dispatcher and returns the Job. It does nothing when no tracker was
     * provided.
     */
    fun logCheckoutBeganEvent() = viewModelScope.launch(defaultDispatchers.default) {
        logCheckoutBegan?.logCheckoutBegan()
    }

    fun isLoggedIn(): Boolean {
        return session.hasUser()
    }

    private fun trackMenuItemQuantityDecreased(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
        quantity: Int,
        totalCartValue: String,
        offerMet: Boolean
    ) {
        logMenuItemQuantityDecreased?.logMenuItemQuantityDecreased(
            itemId = itemId,
            restaurantId = restaurantId,
            branchId = branchId,
            itemName = itemName,
            quantity = quantity,
            totalCartValue = totalCartValue,
            offerMet = offerMet
        )
    }

    private fun trackMenuItemQuantityIncreased(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
        quantity: Int,
        totalCartValue: String,
        offerMet: Boolean
    ) {
        logMenuItemQuantityIncreased?.logMenuItemQuantityIncreased(
            itemId = itemId,
            restaurantId = restaurantId,
            branchId = branchId,
            itemName = itemName,
            quantity = quantity,
            totalCartValue = totalCartValue,
            offerMet = offerMet
        )
    }

    private fun trackMenuItemRemoved(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String
    ) {
        logMenuItemRemoved?.logMenuItemRemoved(
            itemId = itemId,
            restaurantId = restaurantId,
            branchId = branchId,
            itemName = itemName
        )
    }

    // True when the restaurant is not working or is marked busy.
    fun isRestaurantOpen(): Boolean {
        // Needs both the restaurant and its nowWorking value to be non-null, because the !! throws
        // otherwise.
        return !restaurant.value?.nowWorking!! || restaurant.value!!.branchOpenStatus == "BUSY"
    }

    /**
     * The collection belongs to viewModelScope, and join suspends the caller until that job ends.
     * Cancelling the caller stops only the wait, not the collection.
     */
    suspend fun getCartState() {
        viewModelScope.launch {
            getCartStateUseCase.observeCartState().collect(CartStateCollector(this@CatalogCartItemsViewModel))
        }.join()
    }

    /**
     * Uses the same launch-and-join pattern as getCartState. Each emitted id reaches orderId
     * through OrderIdCollector.
     */
    suspend fun getOrderId() {
        viewModelScope.launch {
            getOrderIdUseCase.getOrderId().collect(OrderIdCollector(this@CatalogCartItemsViewModel))
        }.join()
    }

    /**
     * Returns only after setCartState has returned inside the launched coroutine.
     */
    suspend fun setCartState(stateValue: String) {
        viewModelScope.launch {
            setCartStateUseCase.setCartState(stateValue)
        }.join()
    }

    /**
     * Not joined: the collection runs in viewModelScope for as long as the flow emits, and each
     * catalog refreshes the screen through CartItemsCollector.
     */
    fun getCartItems() {
        viewModelScope.launch {
            getCartMenuItemsUseCase.getCartItems().collect(CartItemsCollector(this@CatalogCartItemsViewModel))
        }
    }

    /**
     * Counts every option of every modifier group, plus one for a non-empty variant name. Example:
     * choice groups with 3 and 1 options, one menu option group with 2, and variant "Large" give 3
     * + 1 + 2 + 1 = "7".
     */
    fun countModifiers(
        choicesModifier: List<MenuItemModifier>,
        menuOptionModifier: List<MenuItemModifier>,
        variantName: String?
    ): String {
        val hasVariantName = if (variantName.isNullOrEmpty()) 0 else 1
        val choiceModifierCount = choicesModifier.sumOf { it.modifierOptions.size }
        val menuOptionCount = menuOptionModifier.sumOf { it.modifierOptions.size }
        val totalModifiers = choiceModifierCount + menuOptionCount + hasVariantName

        return totalModifiers.toString()
    }

    fun getFormattedCartTotal(): String {
        // The cart's currency is taken from the first line only; the currencies of the other lines
        // are not read.
        val currency = if (selectedCartMenuItems.isNotEmpty()) {
            selectedCartMenuItems.first().currency
        } else {
            ""
        }

        // An empty cart returns the plain "0" with no currency formatting and leaves subtotal
        // untouched.
        val total = if (selectedCartMenuItems.isEmpty()) {
            "0"
        } else {
            // A missing price counts as 0. Example: 2 × 2.5 plus 1 × 4.0 gives 9.0, which is
            // stored in subtotal before formatting.
            val subtotalValue = selectedCartMenuItems.sumOf {
                (it.itemPrice ?: 0.0) * it.quantity
            }
            subtotal.value = subtotalValue
            formatCurrencyPrice(
                currencyPrice,
                subtotalValue,
                currency
            )
        }

        return total
    }

    /**
     * Formats one line's price times quantity, for example 3.5 × 2 = 7.0. Each call also
     * overwrites the catalog's totalPrice with that line total, so it holds the line formatted
     * most recently.
     */
    fun formatItemTotal(cartMenuItems: CartMenuSelectionItems): String {
        val itemPrice = cartMenuItems.itemPrice ?: 0.0
        val currency = cartMenuItems.currency
        val quantity = cartMenuItems.quantity
        val total = itemPrice * quantity
        cartMenuItemsCatalog.value.totalPrice = total
        return formatCurrencyPrice(
            currencyPrice,
            total,
            currency
        )
    }

    fun formatPrice(
        price: Double,
        currency: String
    ): String {
        return formatCurrencyPrice(currencyPrice, price, currency)
    }

    /**
     * Does nothing when no restaurant is known. Otherwise it builds a catalog from the current
     * lines and currency, the new note and the restaurant's id, then saves it.
     * cartMenuItemsCatalog is left as it was, so getUserCartComment still returns the previous
     * comment.
     */
    fun addNote(userNote: String) {
        restaurant.let { restaurantData ->
            restaurantData.value?.let { restaurant ->
                cartUiState.value = CatalogCartItemsState(
                    catalogCartItems = CartMenuItemsCatalog(
                        currency = cartMenuItemsCatalog.value.currency,
                        selectedCartMenuList = selectedCartMenuItems,
                        userCartComment = userNote,
                        restaurantId = restaurant.restaurantId
                    )
                )
                viewModelScope.launch {
                    updateCatalogCartItemsUseCase.updateCartItems(cartUiState.value.catalogCartItems!!)
                }
            }
        }
    }

    /**
     * Finds the line by equality and adds one to its quantity. If no equal line exists the list is
     * unchanged, but the catalog is still rebuilt and saved.
     */
    fun increaseItemQuantity(cartMenuItems: CartMenuSelectionItems) {
        selectedCartMenuItems.find { it == cartMenuItems }?.let {
            it.quantity += 1
        }
        // Read from the argument after the increment, so it is the new count when the matched line
        // is that same object.
        val quantity = cartMenuItems.quantity
        val restaurantId = cartMenuItems.restaurantId

        // Publishes a new state object, using the restaurant id from the changed line; the catalog
        // in that state is what gets saved next.
        cartUiState.value = CatalogCartItemsState(
            catalogCartItems = CartMenuItemsCatalog(
                currency = cartMenuItemsCatalog.value.currency,
                selectedCartMenuList = selectedCartMenuItems,
                userCartComment = cartMenuItemsCatalog.value.userCartComment,
                restaurantId = restaurantId
            )
        )

        viewModelScope.launch {
            updateCatalogCartItemsUseCase.updateCartItems(cartUiState.value.catalogCartItems!!)
        }

        val restaurantValue = restaurant.value
        if (restaurantValue != null) {
            val deliveryOffer = restaurantValue.deliveryOffer
            // Kotlin evaluates the arguments in order, so getFormattedCartTotal refreshes subtotal
            // before the offer check reads subtotalState. Example: a minimum of 10.0 with a
            // subtotal of 12.0 gives true, while a minimum of 0.0 or no offer at all gives false.
            trackMenuItemQuantityIncreased(
                cartMenuItems.itemId,
                restaurantId,
                restaurantValue.branchId,
                cartMenuItems.itemName,
                quantity,
                getFormattedCartTotal(),
                (deliveryOffer != null) &&
                        (subtotalState.value >= deliveryOffer.minimumOrder && deliveryOffer.minimumOrder != 0.0)
            )
        }
    }

    fun getSelectedCartMenuItems(): List<CartMenuSelectionItems> {
        return selectedCartMenuItems
    }

    /**
     * Counts units, not lines: two lines with quantities 2 and 3 give 5.
     */
    fun getSelectedItemsCount(): Int {
        var itemsCount = 0
        selectedCartMenuItems.forEach { cartMenuItem ->
            itemsCount += cartMenuItem.quantity
        }
        return itemsCount
    }

    fun getUserCartComment(): String {
        return cartMenuItemsCatalog.value.userCartComment
    }

    /**
     * Mirrors increaseItemQuantity with a decrement, including the rebuilt and saved catalog and
     * the tracking event that carries the refreshed total.
     */
    fun decreaseItemQuantity(cartMenuItems: CartMenuSelectionItems) {
        selectedCartMenuItems.find { it == cartMenuItems }?.let {
            it.quantity -= 1
        }
        val quantity = cartMenuItems.quantity
        val restaurantId = cartMenuItems.restaurantId

        cartUiState.value = CatalogCartItemsState(
            catalogCartItems = CartMenuItemsCatalog(
                currency = cartMenuItemsCatalog.value.currency,
                selectedCartMenuList = selectedCartMenuItems,
                userCartComment = cartMenuItemsCatalog.value.userCartComment,
                restaurantId = restaurantId
            )
        )
        viewModelScope.launch {
            updateCatalogCartItemsUseCase.updateCartItems(cartUiState.value.catalogCartItems!!)
        }

        val restaurantValue = restaurant.value
        if (restaurantValue != null) {
            val deliveryOffer = restaurantValue.deliveryOffer
            trackMenuItemQuantityDecreased(
                cartMenuItems.itemId,
                restaurantId,
                restaurantValue.branchId,
                cartMenuItems.itemName,
                quantity,
                getFormattedCartTotal(),
                (deliveryOffer != null) &&
                        (subtotalState.value >= deliveryOffer.minimumOrder && deliveryOffer.minimumOrder != 0.0)
            )
        }
    }

    /**
     * Removes the first line equal to the argument and saves the rebuilt catalog, using the
     * removed item's restaurant id. The removal is logged only when a restaurant is known.
     */
    fun deleteCartItem(cartMenuItems: CartMenuSelectionItems) {
        selectedCartMenuItems.remove(cartMenuItems)
        val restaurantId = cartMenuItems.restaurantId
        val itemId = cartMenuItems.itemId

        cartUiState.value = CatalogCartItemsState(
            catalogCartItems = CartMenuItemsCatalog(
                currency = cartMenuItemsCatalog.value.currency,
                selectedCartMenuList = selectedCartMenuItems,
                userCartComment = cartMenuItemsCatalog.value.userCartComment,
                restaurantId = restaurantId
            )
        )
        viewModelScope.launch {
            updateCatalogCartItemsUseCase.updateCartItems(cartUiState.value.catalogCartItems!!)
        }
        restaurant.value?.let {
            trackMenuItemRemoved(itemId, restaurantId, it.branchId, cartMenuItems.itemName)
        }
    }

    /**
     * Empties the local lines, replaces the catalog holder with an empty one, and then asks the
     * use case to delete all cart items in a coroutine. cartUiState is not reassigned here.
     */
    fun clearCart() {
        selectedCartMenuItems.clear()
        cartMenuItemsCatalog = mutableStateOf(CartMenuItemsCatalog())
        deleteAllCartItems()
    }

    /**
     * A line with status "MISSING" blocks checkout through canCheckout.
     */
    fun hasMissingItems(): Boolean {
        return selectedCartMenuItems.any { it.status == "MISSING" }
    }

    /**
     * Looks for lines with status "CHANGE"; canCheckout does not consult this.
     */
    fun hasChangedItems(): Boolean {
        return selectedCartMenuItems.any { it.status == "CHANGE" }
    }

    /**
     * Example: if the user started logged out and then signs in, this returns true. After
     * toggleWasLoggedIn the stored flag is true and this returns false again.
     */
    fun hasLoginStatusChanged(): Boolean {
        return isLoggedIn() != wasLoggedIn.value
    }

    /**
     * Flips the stored flag rather than reading the session, so the flag matches the session only
     * when this is called once per detected change.
     */
    fun toggleWasLoggedIn() {
        wasLoggedIn.value = !wasLoggedIn.value
    }

    /**
     * True when no line is missing and either isRestaurantOpen returns false or the restaurant has
     * scheduleEnabled. It requires the restaurant to be set.
     */
    fun canCheckout(): Boolean {
        return !hasMissingItems() && (!isRestaurantOpen() || restaurant.value!!.scheduleEnabled)
    }

    // Marks the restaurant as closing soon when the current time lies shortly before the end of its matching shift.
    private fun checkIfClosingSoon() = viewModelScope.launch {
        val isOpen = restaurant.value!!.nowWorking
        val shifts = restaurant.value!!.shifts
        // Uses the end time of the first shift titled "alpha_utc". If there is none, endTime is
        // null and closingSoon stays false.
        val endTime = shifts.filter {
            it.title == "alpha_utc"
        }.firstOrNull()?.let {
            // Instant.parse expects ISO-8601 instant text and throws otherwise.
            Instant.parse(it.endTime)
        }

        if (isOpen && endTime != null) {
            // The closing-soon window starts AppConfig.retryDelay minutes before endTime.
            val closingSoonStart = endTime.minus(
                AppConfig.retryDelay,
                ChronoUnit.MINUTES
            )
            // Both bounds are exclusive, and Instant.now() is read twice, once for each bound.
            closingSoon.value = Instant.now().isAfter(closingSoonStart) && Instant.now().isBefore(endTime)
        }
    }

    /**
     * Launched without waiting, so clearCart returns before the deletion finishes.
     */
    private fun deleteAllCartItems() {
        viewModelScope.launch {
            itemCatalogCartUseCase.deleteAllCartItems()
        }
    }
}

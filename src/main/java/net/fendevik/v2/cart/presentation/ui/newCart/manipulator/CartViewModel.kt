/*
 * Drives a cart screen from navigation arguments: it reads a restaurant and an optional
 * favourite-order reference, builds the first CartState from them and exposes that state as a
 * StateFlow. On creation it either observes the locally cached cart, or, for a reorder, deletes
 * the branch's cached cart, fetches the order remotely, caches its items and then observes the
 * cache. Each cache emission passes through updateCartState, which recomputes totals, the
 * minimum-order state and whether checkout is allowed. UI actions enter through onEvent, which
 * changes cached items, edits state fields or emits a navigation event, and fires tracking calls
 * on Dispatchers.IO.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.manipulator

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.catalogcart.domain.usecase.CheckoutBeganTracker
import net.fendevik.catalogcart.domain.usecase.CommentAddedTracker
import net.fendevik.catalogcart.domain.usecase.CommentRemovedTracker
import net.fendevik.catalogcart.domain.usecase.GetFavouriteCatalogOrdersDetailsUseCase
import net.fendevik.catalogcart.domain.usecase.MenuItemQuantityDecreasedTracker
import net.fendevik.catalogcart.domain.usecase.MenuItemQuantityIncreasedTracker
import net.fendevik.catalogcart.domain.usecase.MenuItemRemovedTracker
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.cache.domain.repository.CacheRepository
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.common.extensions.catchError
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.ui.currency.CurrencyFormatter
import net.fendevik.core.ui.presentation.data.PartnerType
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menudetails.domain.model.CartMenuSelectionItems
import net.fendevik.navtype.CartRestaurantNavTypeProvider
import net.fendevik.navtype.FavouriteOrderInfoNavTypeProvider
import net.fendevik.v2.cart.presentation.mapper.toCacheCartItem
import net.fendevik.v2.cart.presentation.mapper.toCacheRestaurant
import net.fendevik.v2.cart.presentation.mapper.toCatalogCartMenuItems
import net.fendevik.v2.cart.presentation.mapper.toPresentationCartItem
import net.fendevik.v2.cart.presentation.model.MinimumOrderState
import net.fendevik.v2.cart.presentation.model.cart.CartItem
import net.fendevik.v2.cart.presentation.model.cart.CartStoreInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The trackers and the order-details use case come in through the constructor, while the cache,
 * currency formatter and user source are resolved lazily from Koin by inject().
 */
internal class CartViewModel(
    private val orderDetailsUseCase: GetFavouriteCatalogOrdersDetailsUseCase,
    private val logMenuItemRemoved: MenuItemRemovedTracker,
    private val logMenuItemQuantityIncreased: MenuItemQuantityIncreasedTracker,
    private val logMenuItemQuantityDecreased: MenuItemQuantityDecreasedTracker,
    private val logCommentAdded: CommentAddedTracker,
    private val logCommentRemoved: CommentRemovedTracker,
    private val logCheckoutBegan: CheckoutBeganTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), KoinComponent {
    private val cacheRepository: CacheRepository by inject()

    /**
     * Although injected lazily, this is resolved during construction because the currency property
     * initializer below calls it.
     */
    private val currencyFormatter: CurrencyFormatter by inject()
    private val userCache: UserSource by inject()

    // The screen's navigation arguments, read through their nav types as the destination reads them.
    private val cartArgs = ReorderInfo(
        menuStore = savedStateHandle.get<String>("menuStore"),
        restaurant = CartRestaurantNavTypeProvider.getNavType().get(savedStateHandle, "restaurant")
            ?: throw RuntimeException("'restaurant' argument is mandatory, but was not present!"),
        favouriteOrderInfo = FavouriteOrderInfoNavTypeProvider.getNavType().get(savedStateHandle, "favouriteOrderInfo")
    )

    /**
     * Holds the restaurant's currency symbol, or an empty string when the formatter returns null;
     * it is appended to every formatted price and passed to checkout items.
     */
    private val currency = currencyFormatter.getCurrencySymbol(
        cartArgs.restaurant.currency
    ).orEmpty()

    /**
     * This initializer reads cartArgs through isRestaurantUnavailable and isWithinAlphaShift, so
     * cartArgs must stay declared above it. The closed and closing-soon flags use the clock only
     * once, at construction, and are not refreshed later.
     */
    private val mutableCartState = MutableStateFlow(
        CartState(
            restaurantId = cartArgs.restaurant.restaurantId.toString(),
            restaurantName = cartArgs.restaurant.restaurantName,
            isRestaurantClosed = isRestaurantUnavailable(),
            isRestaurantClosingSoon = isWithinAlphaShift(),
            canSchedule = cartArgs.restaurant.scheduleEnabled,
            nextAvailableTime = cartArgs.restaurant.nextAvailableTime,
            branchStatus = cartArgs.restaurant.branchOpenStatus,
            isReorder = cartArgs.favouriteOrderInfo != null,
        )
    )

    val cartState: StateFlow<CartState> = mutableCartState.asStateFlow()

    /**
     * These three read the navigation argument directly rather than cartState, so they never
     * change during the ViewModel's life.
     */
    val restaurantName: String
        get() = cartArgs.restaurant.restaurantName
    val partnerType: PartnerType
        get() = cartArgs.restaurant.partnerTypeId
    val restaurantId: Int
        get() = cartArgs.restaurant.restaurantId

    /**
     * Runs after all property initializers, so mutableCartState already exists; isReorder is true
     * exactly when a favouriteOrderInfo argument was passed.
     */
    init {
        cartState.value.let {
            if (it.isReorder) {
                fetchRemoteOrderDetails()
            } else {
                fetchCart()
            }
        }
    }

    /**
     * Quantity and removal actions start a cache change and a tracking call side by side; the
     * logged quantity and price come from the item object carried by the event, not from a
     * refreshed cart.
     */
    fun onEvent(event: CartAction) {
        when (event) {
            is CartAction.DuplicateItem -> {
                decreaseItemQuantity(event.item)
                logCartItemQuantityDecreasedEvent(
                    itemId = event.item.itemId,
                    restaurantId = cartArgs.restaurant.restaurantId,
                    branchId = cartArgs.restaurant.branchId,
                    name = event.item.name,
                    quantity = event.item.maxQuantity,
                    totalPrice = event.item.totalPrice.toString()
                )
            }

            is CartAction.RemoveItem -> {
                increaseItemQuantity(event.item)
                logCartItemQuantityIncreasedEvent(
                    itemId = event.item.itemId,
                    restaurantId = cartArgs.restaurant.restaurantId,
                    branchId = cartArgs.restaurant.branchId,
                    name = event.item.name,
                    quantity = event.item.maxQuantity,
                    totalPrice = event.item.totalPrice.toString()
                )
            }

            is CartAction.ItemClick -> {
                removeCartItem(event.item)
                logCartItemRemovedEvent(
                    event.item.quantity.toString(),
                    cartArgs.restaurant.restaurantId,
                    cartArgs.restaurant.branchId,
                    event.item.name
                )
            }

            is CartAction.UpdateNote -> updateNote(event.note)

            is CartAction.EditItem -> {
                // Only the image and name of the tapped item are kept; ClearCart below sets this
                // back to null.
                mutableCartState.update {
                    it.copy(
                        openedItemImage = CartStoreInfo(
                            image = event.item.image,
                            name = event.item.name
                        )
                    )
                }
            }

            CartAction.ClearCart -> {
                mutableCartState.update { it.copy(openedItemImage = null) }
            }

            // Tracking of checkout and of the note is started before checkout, but each runs in
            // its own coroutine, so their completion order is not fixed.
            CartAction.ApplyCoupon -> {
                logCheckoutBeganEvent()
                logCommentIfPresent()
                checkout()
            }

            CartAction.ReorderAll -> {
                // Sets error back to null; a later failure in fetchCart or the remote fetch sets
                // it again.
                mutableCartState.update { it.copy(error = null) }
            }

            CartAction.Checkout -> {
                // Sets navigationEvent back to null so it holds no event until checkout sets
                // another.
                mutableCartState.update { it.copy(navigationEvent = null) }
            }
        }
    }

    /**
     * Reads the offer stored by the last updateCartState, so it reflects the cart as last emitted
     * by the cache.
     */
    private fun isDeliveryOfferReached(): Boolean {
        return cartState.value.cartOffer is MinimumOrderState.Satisfied
    }

    /**
     * Returns null when the remote feature flag is off or neither minimum is positive. The store
     * minimum is checked first. Example with minimumOrder 50 and delivery minimum 80: subtotal 30
     * gives AlmostMinimum with 20 remaining and progress 0.6; 60 gives BelowMinimum with 20
     * remaining and progress 0.75; 90 gives Satisfied. With no delivery offer and a minimum of 50,
     * a subtotal of 60 gives Hidden.
     */
    private fun calculateOffer(subTotal: Double): MinimumOrderState? {
        if (!FeatureFlags.isRemoteFeature01) {
            return null
        }

        val minimumOrder = cartArgs.restaurant.minimumOrder
        // A missing delivery offer counts as 0.0, which hasDeliveryMinimum then treats as no
        // delivery minimum.
        val deliveryMinimum = cartArgs.restaurant.deliveryOffer?.minimumOrder ?: 0.0
        val hasMinimum = minimumOrder > 0.0
        val hasDeliveryMinimum = deliveryMinimum > 0.0

        return when {
            hasMinimum && subTotal < minimumOrder -> {
                val remaining = formatCurrency(minimumOrder - subTotal)
                MinimumOrderState.AlmostMinimum(
                    remaining, getOfferProgress(subTotal, minimumOrder)
                )
            }

            hasDeliveryMinimum && subTotal < deliveryMinimum -> {
                val remaining = formatCurrency(deliveryMinimum - subTotal)
                MinimumOrderState.BelowMinimum(
                    remaining, getOfferProgress(subTotal, deliveryMinimum)
                )
            }

            // Reached only once the store minimum, if any, is met, so Satisfied wins over Hidden
            // whenever a delivery minimum exists.
            hasDeliveryMinimum && subTotal >= deliveryMinimum -> MinimumOrderState.Satisfied

            hasMinimum && subTotal >= minimumOrder -> MinimumOrderState.Hidden

            else -> null
        }
    }

    /**
     * Produces exactly one navigation event per call. A missing user gives EmptyCart, charity or
     * leap restaurants give CartWithMenu without a total, and all others give CartWithTotal.
     */
    private fun checkout() {
        viewModelScope.launch {
            // Takes only the first value the user flow emits; a flow that ends without emitting
            // also counts as no user.
            val user = userCache.observeUser().firstOrNull()
            if (user == null) {
                mutableCartState.update { it.copy(navigationEvent = CartContext.EmptyCart) }
                return@launch
            }
            val restaurant = cartArgs.restaurant
            // Price and items are read from state when the coroutine runs; catalogCartMenuItems is
            // null if cartItems was never set.
            val totalPrice = cartState.value.cartPrice
            val catalogCartMenuItems =
                cartState.value.cartItems?.toCatalogCartMenuItems(
                    totalPrice = totalPrice,
                    currency = currency,
                    restaurantId = restaurant.restaurantId,
                    userNote = cartState.value.userNote.orEmpty()
                )

            if (restaurant.isCharityRestaurant || restaurant.isLeap) {
                mutableCartState.update {
                    it.copy(
                        navigationEvent = CartContext.CartWithMenu(
                            restaurant = restaurant, menuItems = catalogCartMenuItems
                        )
                    )
                }
                return@launch
            }

            mutableCartState.update {
                it.copy(
                    navigationEvent = CartContext.CartWithTotal(
                        restaurant = restaurant,
                        total = totalPrice,
                        menuItems = catalogCartMenuItems
                    )
                )
            }
        }
    }

    /**
     * cartState is not changed here; the shown quantity changes only when the flow collected in
     * fetchCart emits again.
     */
    private fun increaseItemQuantity(item: CartItem) {
        viewModelScope.launch {
            cacheRepository.adjustItemQuantity(
                itemId = item.quantity,
                quantityDelta = 1
            )
        }
    }

    private fun decreaseItemQuantity(item: CartItem) {
        viewModelScope.launch {
            cacheRepository.adjustItemQuantity(
                itemId = item.quantity,
                quantityDelta = -1
            )
        }
    }

    /**
     * The note lives only in cartState; checkout passes it into the catalog items, using an empty
     * string when it is null.
     */
    private fun updateNote(note: String) {
        mutableCartState.update { it.copy(userNote = note) }
    }

    private fun removeCartItem(item: CartItem) {
        viewModelScope.launch {
            cacheRepository.deleteCartItemById(item.quantity)
        }
    }

    /**
     * Unavailable when the restaurant is not working or its branchOpenStatus equals "BUSY"; this
     * result feeds both the initial state and canCheckout.
     */
    private fun isRestaurantUnavailable(): Boolean {
        val isWorking = cartArgs.restaurant.nowWorking
        val hasBranchAvailable =
            cartArgs.restaurant.branchOpenStatus == "BUSY"
        return !isWorking || hasBranchAvailable
    }

    // True when the current time falls in the last minutes before the alpha shift ends.
    private fun isWithinAlphaShift(): Boolean {
        // A restaurant that is not working is never reported as closing soon.
        if (!cartArgs.restaurant.nowWorking) return false

        val busyShift =
            cartArgs.restaurant.shifts.firstOrNull { it.title == "alpha_utc" }
        // Only the first shift titled "alpha_utc" counts. endTime must be ISO-8601 instant text,
        // or Instant.parse throws during construction. Example: with the end at 12:00 and
        // retryDelay 10, the result is true strictly between 11:50 and 12:00.
        busyShift?.endTime?.let { endTime ->
            val now = Instant.now()
            val end = Instant.parse(endTime)
            return now.isAfter(end.minus(AppConfig.retryDelay, ChronoUnit.MINUTES)) &&
                    now.isBefore(end)
        }

        return false
    }

    /**
     * Quantities and prices are weighted by maxQuantity: items priced 12.5 with maxQuantity 2 and
     * 5.0 with maxQuantity 1 give an itemsCount of 3 and a cartPrice of 30.0.
     */
    private fun updateCartState(cartItems: List<CartItem>) {
        val totalQuantity = cartItems.sumOf { it.maxQuantity }
        val totalPrice = cartItems.sumOf { (it.totalPrice * it.maxQuantity) }

        // hasUnavailableItem is true as soon as any item has available set, and canCheckout turns
        // that into a blocked checkout.
        val isCheckoutBeforeTax = cartItems.any { it.available }
        val hasItemsPriceChanges = cartItems.any { it.promoted }

        // The offer is computed before canCheckout because an AlmostMinimum result blocks
        // checkout.
        val offers = calculateOffer(totalPrice)
        val canCheckout = canCheckout(isCheckoutBeforeTax, offers)

        mutableCartState.update {
            // Each emission also clears any earlier error.
            it.copy(
                error = null,
                hasUnavailableItem = isCheckoutBeforeTax,
                hasItemsPriceChanges = hasItemsPriceChanges,
                cartItems = cartItems,
                itemsCount = totalQuantity,
                cartOffer = offers,
                cartPrice = totalPrice,
                formattedCartPrice = formatPrice(totalPrice),
                canCheckout = canCheckout
            )
        }
    }

    /**
     * Without an orderId it returns before deleting or fetching anything, and because init chose
     * this path, no cart is observed at all.
     */
    private fun fetchRemoteOrderDetails() {
        val restaurant = cartArgs.restaurant
        val orderId = cartArgs.favouriteOrderInfo?.orderId?.toString() ?: return
        deleteRestaurantCart()
        viewModelScope.launch {
            orderDetailsUseCase.getOrderDetails(
                orderId = orderId,
                branchId = restaurant.branchId.toString()
            ).catchError { error ->
                mutableCartState.update { it.copy(isLoading = false, error = error) }
            }.collect { result ->
                when (result) {
                    // Empty is treated as still loading; only Failure, Success or a caught error
                    // clear the flag.
                    Outcome.Empty -> mutableCartState.update { it.copy(isLoading = true) }
                    is Outcome.Failure -> mutableCartState.update {
                        it.copy(
                            isLoading = false,
                            error = FendevikError.General(result.error.message)
                        )
                    }

                    is Outcome.Success -> {
                        // Only after a successful fetch are the items cached and observation
                        // started, so the cart shown afterwards comes from the cache.
                        mutableCartState.update { it.copy(isLoading = false) }
                        cacheCartItems(result.data.selectedCartMenuList)
                        fetchCart()
                    }
                }
            }
        }
    }

    /**
     * The restaurant is converted once and reused for every inserted item, each tagged with the
     * branch id as a string.
     */
    private fun cacheCartItems(items: List<CartMenuSelectionItems>) {
        viewModelScope.launch {
            val cacheRestaurant = cartArgs.restaurant.toCacheRestaurant()
            items.forEach { item ->
                cacheRepository.insertCart(
                    cartItem = item.toCacheCartItem(
                        branchId = cartArgs.restaurant.branchId.toString()
                    ),
                    restaurant = cacheRestaurant
                )
            }
        }
    }

    /**
     * Collects for the life of viewModelScope, so every later cache change reaches
     * updateCartState; a caught error stops loading and stores the error.
     */
    private fun fetchCart() {
        viewModelScope.launch {
            cacheRepository.observeCartItems(
                restaurantId = cartArgs.restaurant.restaurantId.toString(),
                branchId = cartArgs.restaurant.branchId.toString()
            ).catchError { error ->
                mutableCartState.update { it.copy(isLoading = false, error = error) }
            }.map { cartItem ->
                cartItem.map { item ->
                    item.toPresentationCartItem {
                        // The price formatter handed to the mapper keeps null prices null and
                        // formats others as amount plus symbol.
                        it?.let { formatPrice(it) }
                    }
                }
            }.collect {
                updateCartState(cartItems = it)
            }
        }
    }

    /**
     * Any AlmostMinimum result returns false, while BelowMinimum does not block. Otherwise
     * checkout needs no unavailable item and either an open restaurant or canSchedule equal to
     * true, so a null canSchedule counts as false.
     */
    private fun canCheckout(
        isCheckoutBeforeTax: Boolean,
        cartOffers: MinimumOrderState?,
    ): Boolean {
        val hasItemsAvailable = !isCheckoutBeforeTax
        val isRestaurantOpenOrScheduled =
            !isRestaurantUnavailable() || cartState.value.canSchedule == true

        if (cartOffers is MinimumOrderState.AlmostMinimum)
            return false

        return hasItemsAvailable && isRestaurantOpenOrScheduled
    }

    private fun logCartItemQuantityDecreasedEvent(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        name: String,
        quantity: Int,
        totalPrice: String,
    ) {
        // Runs on the IO dispatcher; offerMet is read when the coroutine runs, from whatever offer
        // state exists then.
        viewModelScope.launch(Dispatchers.IO) {
            logMenuItemQuantityDecreased.logMenuItemQuantityDecreased(
                itemId = itemId,
                restaurantId = restaurantId,
                branchId = branchId,
                itemName = name,
                quantity = quantity,
                totalCartValue = totalPrice,
                offerMet = isDeliveryOfferReached()
            )
        }
    }

    private fun logCartItemQuantityIncreasedEvent(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        name: String,
        quantity: Int,
        totalPrice: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            logMenuItemQuantityIncreased.logMenuItemQuantityIncreased(
                itemId = itemId,
                restaurantId = restaurantId,
                branchId = branchId,
                itemName = name,
                quantity = quantity,
                totalCartValue = totalPrice,
                offerMet = isDeliveryOfferReached()
            )
        }
    }

    /**
     * The quantity string from the caller is passed through as itemId.
     */
    private fun logCartItemRemovedEvent(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        name: String,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            logMenuItemRemoved.logMenuItemRemoved(
                itemId = itemId,
                restaurantId = restaurantId,
                branchId = branchId,
                itemName = name
            )
        }
    }

    private fun logCheckoutBeganEvent() {
        viewModelScope.launch(Dispatchers.IO) {
            logCheckoutBegan.logCheckoutBegan()
        }
    }

    /**
     * Logs nothing when the customer-data flag is off or the note was never set; a blank note logs
     * a removal, any other note logs an addition with its text.
     */
    private fun logCommentIfPresent() {
        if (!FeatureFlags.isLogCustomerData) return

        val note = cartState.value.userNote ?: return
        if (note.isBlank()) {
            logCommentRemovedEvent(
                cartArgs.restaurant.restaurantId, cartArgs.restaurant.branchId
            )
        } else {
            logCommentAddedEvent(
                closedComment = note,
                restaurantId = cartArgs.restaurant.restaurantId,
                branchId = cartArgs.restaurant.branchId
            )
        }
    }

    private fun logCommentAddedEvent(
        closedComment: String,
        restaurantId: Int,
        branchId: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            logCommentAdded.logCommentAdded(
                closedComment, restaurantId, branchId
            )
        }
    }

    private fun logCommentRemovedEvent(
        restaurantId: Int, branchId: Int,
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // A removal event always carries an empty comment string.
            logCommentRemoved.logCommentRemoved("", restaurantId, branchId)
        }
    }

    /**
     * Example: an amount that formatCurrency renders as 12.50 with the symbol X becomes "12.50 X";
     * with an empty symbol a trailing space remains.
     */
    private fun formatPrice(price: Double): String =
        "${formatCurrency(price)} $currency"

    private fun formatCurrency(price: Double) =
        currencyFormatter.formatPrice(price, currency)

    /**
     * Both callers pass a positive offerAmount, so there is no division by zero; the ratio is
     * clamped, so 30 over 50 gives 0.6 and 70 over 50 gives 1.0.
     */
    private fun getOfferProgress(subTotal: Double, offerAmount: Double): Float =
        (subTotal / offerAmount).coerceIn(0.0, 1.0).toFloat()

    /**
     * Removes the cached cart only for this restaurant and branch pair, keyed by their ids as
     * strings, and runs in its own coroutine.
     */
    private fun deleteRestaurantCart() {
        viewModelScope.launch {
            cacheRepository.deleteBranchCart(
                restaurantId = cartArgs.restaurant.restaurantId.toString(),
                branchId = cartArgs.restaurant.branchId.toString(),
            )
        }
    }
}

/*
 * Backs a Compose cart screen: it loads the cart's menu, combo and UMC items either from the
 * current cart or from a past favourite order, and keeps them in three snapshot lists. Quantity
 * changes, deletions and note edits mutate those lists in place, rebuild a MergedCartMenuItems
 * from them, publish it through cartStateFlow and persist it in a coroutine. Analytics events are
 * then sent with values derived from the updated lists. Restaurant data from the navigation
 * arguments drives the closing-soon flag, the checkout checks and the branch id in every analytics
 * event.
 */
package net.fendevik.cart.v2.presentation

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.launch
import net.fendevik.addtocart.domain.entities.CartMenuItems
import net.fendevik.addtocart.domain.entities.CartUmcMenuItems
import net.fendevik.addtocart.domain.entities.MergedCartMenuItems
import net.fendevik.addtocart.domain.entities.Umc
import net.fendevik.addtocart.domain.usecases.ItemCartUseCase
import net.fendevik.cart.payment.domain.usecase.GetOrderIdUseCase
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.domain.usecase.GetCartStateUseCase
import net.fendevik.cart.v2.domain.usecase.GetFavouriteOrdersDetailsUseCase
import net.fendevik.cart.v2.domain.usecase.LogCheckoutBeganUseCase
import net.fendevik.cart.v2.domain.usecase.LogCommentAddedUseCase
import net.fendevik.cart.v2.domain.usecase.LogCommentRemovedUseCase
import net.fendevik.cart.v2.domain.usecase.MenuItemQuantityDecreasedAnalytics
import net.fendevik.cart.v2.domain.usecase.MenuItemQuantityIncreasedAnalytics
import net.fendevik.cart.v2.domain.usecase.MenuItemRemovedAnalytics
import net.fendevik.cart.v2.domain.usecase.SetCartStateUseCase
import net.fendevik.cart.v2.domain.usecase.UpdateCartItemsUseCase
import net.fendevik.comboaddtocart.domain.model.CartComboItems
import net.fendevik.core.shareddomain.Outcome
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.CurrencyFormatter
import net.fendevik.core.util.DefaultDispatchers
import net.fendevik.extensions.formatCurrencyPrice
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.menu.domain.usecases.CartButtonUseCase
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.navtype.CartRestaurantNavTypeProvider
import net.fendevik.navtype.FavouriteOrderInfoNavTypeProvider

/**
 * Every analytics collaborator is nullable, and each private log helper does nothing when its
 * tracker is absent.
 */
class CartItemsViewModel(
    private val session: SessionV2,
    private val updateCartItemsUseCase: UpdateCartItemsUseCase,
    private val getCartMenuItemsUseCase: CartButtonUseCase,
    private val setCartStateUseCase: SetCartStateUseCase,
    private val getCartStateUseCase: GetCartStateUseCase,
    private val getOrderIdUseCase: GetOrderIdUseCase,
    private val itemCartUseCase: ItemCartUseCase,
    private val currencyPrice: CurrencyFormatter,
    private val logMenuItemRemoved: MenuItemRemovedAnalytics?,
    private val logMenuItemQuantityIncreased: MenuItemQuantityIncreasedAnalytics?,
    private val logMenuItemQuantityDecreased: MenuItemQuantityDecreasedAnalytics?,
    private val logCommentAdded: LogCommentAddedUseCase?,
    private val logCommentRemoved: LogCommentRemovedUseCase?,
    private val logCheckoutBegan: LogCheckoutBeganUseCase?,
    private val getFavouriteOrdersDetailsUseCase: GetFavouriteOrdersDetailsUseCase,
    private val defaultDispatchers: DefaultDispatchers,
    savedStateHandle: SavedStateHandle
) : ViewModel() {
    /**
     * Starts in the loading state, so the screen shows progress until one of the two loaders below
     * publishes data or an error.
     */
    private val _cartStateFlow = mutableStateOf(CartItemsState(isLoading = true))
    val cartStateFlow: State<CartItemsState> get() = _cartStateFlow
    /**
     * Replaced as a whole by each loader, and edited in place by the quantity, delete and clear
     * operations; the merged state is always rebuilt from these three lists.
     */
    var cartMenuItems: SnapshotStateList<CartMenuItems> = mutableStateListOf()
        private set
    var cartComboItems: SnapshotStateList<CartComboItems> = mutableStateListOf()
        private set
    var cartUmcMenuItems: SnapshotStateList<CartUmcMenuItems> = mutableStateListOf()
        private set
    /**
     * Filled only by getCartState, which copies each value the persisted cart-state flow emits.
     */
    private val _cartNote = mutableStateOf("")
    val cartNoteFlow: State<String> = _cartNote
    private val _itemCount = mutableStateOf(0)
    private val itemCountFlow: State<Int> = _itemCount
    /**
     * Written only as a side effect of reading cartTotalAmountText, so it holds the last total
     * computed there, not a live sum.
     */
    private val _cartTotal = mutableStateOf(0.0)
    val cartTotalFlow: State<Double> = _cartTotal
    /**
     * Captures the login status at construction; hasLoginStateChanged compares against this
     * snapshot and toggleLoginState flips it.
     */
    private val _loginState = mutableStateOf(isLoggedIn())
    private val _restaurant = mutableStateOf<CartRestaurant?>(null)
    private val _orderTotal = mutableStateOf<Double?>(null)
    /**
     * Stays false unless checkIfClosingSoon finds a working restaurant with a matching shift.
     */
    private val _isClosingSoon = mutableStateOf(false)
    val isClosingSoon: State<Boolean> = _isClosingSoon

    init {
        // The screen's navigation arguments, read through their nav types as the destination reads them.
        _restaurant.value = CartRestaurantNavTypeProvider.getNavType().get(savedStateHandle, "restaurant")
        // Must run after _restaurant is assigned, because checkIfClosingSoon dereferences it with
        // a non-null assertion.
        checkIfClosingSoon()
        val favouriteDetails: FavouriteOrderInfo? =
            FavouriteOrderInfoNavTypeProvider.getNavType().get(savedStateHandle, "favouriteOrderInfo")

        // A favourite-order argument selects the past-order loader and records that order's total;
        // without it the live cart is loaded instead.
        if (favouriteDetails != null) {
            getFavouriteOrdersDetails(favouriteDetails.orderId)
            _orderTotal.value = favouriteDetails.totalAmount
        } else {
            getCartItems()
        }
    }

    /**
     * Collects the past order's details and mirrors each Success into both cartStateFlow and the
     * three item lists, the same way getCartItems does for the live cart.
     */
    private fun getFavouriteOrdersDetails(orderId: Int) {
        viewModelScope.launch {
            // Without restaurant arguments there is no branch or restaurant id to query with, so
            // nothing is loaded and the state stays loading.
            val restaurant = _restaurant.value ?: return@launch

            getFavouriteOrdersDetailsUseCase.getOrderDetails(
                orderId.toString(),
                restaurant.branchId.toString(),
                restaurant.restaurantId
            ).collect { result ->
                when (result) {
                    is Outcome.Empty -> {
                        // An Empty outcome puts the screen back into its loading state rather than
                        // showing an empty cart.
                        _cartStateFlow.value = CartItemsState(isLoading = true)
                    }

                    is Outcome.Success -> {
                        val mergedItems = result.data
                        _cartStateFlow.value = CartItemsState(cartItems = mergedItems)

                        // toMutableStateList copies the lists, so later in-place edits change
                        // these copies and not the lists inside result.data.
                        val menuItems = mergedItems.cartMenuItems.toMutableStateList()
                        this@CartItemsViewModel.cartMenuItems = menuItems

                        val comboItems = mergedItems.cartComboItems.toMutableStateList()
                        this@CartItemsViewModel.cartComboItems = comboItems

                        val umcItems = mergedItems.cartUmcMenuItems.toMutableStateList()
                        this@CartItemsViewModel.cartUmcMenuItems = umcItems
                    }

                    is Outcome.Failure -> {
                        // A failure replaces the whole state, so previously shown cart items are
                        // dropped from cartStateFlow.
                        _cartStateFlow.value = CartItemsState(error = result.error.message)
                    }
                }
            }
        }
    }

    /**
     * The log helpers only forward their arguments to the optional trackers and add no logic of
     * their own.
     */
    private fun logCommentAdded(comment: String, restaurantId: Int, branchId: Int) {
        logCommentAdded?.trackCommentAdded(comment, restaurantId, branchId)
    }

    private fun logCommentRemoved(comment: String, restaurantId: Int, branchId: Int) {
        logCommentRemoved?.trackCommentRemoved(comment, restaurantId, branchId)
    }

    private fun logQuantityDecreased(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
        itemQuantity: Int,
        totalPrice: String,
        isMinimumReached: Boolean
    ) {
        logMenuItemQuantityDecreased?.trackQuantityDecreased(
            itemId,
            restaurantId,
            branchId,
            itemName,
            itemQuantity,
            totalPrice,
            isMinimumReached
        )
    }

    private fun logQuantityIncreased(
        itemId: String,
        restaurantId: Int,
        branchId: Int,
        itemName: String,
        itemQuantity: Int,
        totalPrice: String,
        isMinimumReached: Boolean
    ) {
        logMenuItemQuantityIncreased?.trackQuantityIncreased(
            itemId,
            restaurantId,
            branchId,
            itemName,
            itemQuantity,
            totalPrice,
            isMinimumReached
        )
    }

    private fun logItemRemoved(itemId: String, restaurantId: Int, branchId: Int, itemName: String) {
        logMenuItemRemoved?.trackItemRemoved(itemId, restaurantId, branchId, itemName)
    }

    /**
     * Sets the flag only when the restaurant is working and has a shift titled with the literal
     * below. The shift's end time must be an ISO-8601 instant string for Instant.parse.
     */
    private fun checkIfClosingSoon() = viewModelScope.launch {
        val nowWorking = _restaurant.value!!.nowWorking
        val shiftEndTime = _restaurant.value!!.shifts.filter { it.title == "alpha_utc" }

        val endTime = if (shiftEndTime.isNotEmpty()) Instant.parse(shiftEndTime.first().endTime) else null

        if (nowWorking && endTime != null) {
            // The window opens AppConfig.retryDelay minutes before the shift ends; with a value of
            // 30 and an end of 18:00, the flag is true from just after 17:30 until just before
            // 18:00.
            val closingWindow = endTime.minus(AppConfig.retryDelay, ChronoUnit.MINUTES)

            _isClosingSoon.value = Instant.now().isAfter(closingWindow) && Instant.now().isBefore(endTime)
        }
    }

    /**
     * Clears the persisted cart in a coroutine; the in-memory lists are cleared separately by
     * clearCart.
     */
    private fun deleteAllCartItems() {
        viewModelScope.launch {
            itemCartUseCase.deleteAllCartItems()
        }
    }

    /**
     * Sums quantities over all three lists; for example, menu quantities 1 and 3 plus one combo
     * with quantity 2 give 6.
     */
    val cartItemCount: Int
        get() {
            var totalQuantity = 0

            for (item in cartMenuItems) totalQuantity += item.quantity

            for (item in cartComboItems) totalQuantity += item.quantity

            for (umcItem in cartUmcMenuItems) totalQuantity += umcItem.itemQuantity

            return totalQuantity
        }

    /**
     * The launched job is joined, so the suspending caller resumes only after the cart-state flow
     * completes.
     */
    suspend fun getCartState() = viewModelScope.launch {
        getCartStateUseCase.getCartState().collect {
            _cartNote.value = it
        }
    }.join()

    /**
     * Like getCartState, this waits for the order-id flow to complete, and stores each emitted
     * value with null mapped to 0.
     */
    suspend fun getOrderId() = viewModelScope.launch {
        getOrderIdUseCase.getOrderId().collect {
            _itemCount.value = it ?: 0
        }
    }.join()

    fun formatPrice(
        price: Double,
        currency: String
    ): String {
        return formatCurrencyPrice(currencyPrice, price, currency)
    }

    /**
     * Reads the comment from the last published merged state, falling back to an empty string when
     * no cart has been published yet.
     */
    val userCartComment: String
        get() = _cartStateFlow.value.cartItems?.userCartComment ?: ""

    /**
     * An item counts as changed or missing only through an exact match on its status string, in
     * any of the three lists.
     */
    fun hasChangedItems() =
        cartMenuItems.any { it.status == "CHANGE" } ||
                cartComboItems.any { it.status == "CHANGE" } ||
                cartUmcMenuItems.any { it.status == "CHANGE" }

    fun hasLoginStateChanged() = isLoggedIn() != _loginState.value

    fun hasMissingItems() =
        cartMenuItems.any { it.status == "MISSING" } ||
                cartComboItems.any { it.status == "MISSING" } ||
                cartUmcMenuItems.any { it.status == "MISSING" }

    /**
     * Accepts any item type. The list element equal to the argument is incremented, then the whole
     * cart is republished and persisted, and the increase is logged when restaurant arguments
     * exist.
     */
    fun increaseItemQuantity(item: Any?) {
        // Stays "-1" when the item's details exist but carry no id, and becomes "" when the
        // details are null or the type is not a cart item.
        var itemId = "-1"
        var restaurantId = 0
        var itemName = ""
        var newQuantity = 0

        when (item) {
            is CartMenuItems -> {
                // Only the first element equal to the argument is changed; when nothing in the
                // list matches, the list is left unchanged.
                cartMenuItems.firstOrNull { it == item }?.let { it.quantity = it.quantity + 1 }
                newQuantity = item.quantity
                item.menuItemDetails?.run {
                    itemName = this.itemName ?: ""
                    itemId = this.itemId ?: itemId
                    restaurantId = this.restaurantId ?: 0
                } ?: run { itemId = "" }
            }

            is CartComboItems -> {
                cartComboItems.firstOrNull { it == item }?.let { it.quantity = it.quantity + 1 }
                newQuantity = item.quantity
                item.comboItem?.run {
                    itemName = this.nameEn ?: ""
                    itemId = this.comboId ?: itemId
                    restaurantId = this.restaurantId ?: 0
                } ?: run { itemId = "" }
            }

            is CartUmcMenuItems -> {
                cartUmcMenuItems.firstOrNull { it == item }?.let { it.itemQuantity = it.itemQuantity + 1 }
                newQuantity = item.itemQuantity
                item.menuItemDetails?.run {
                    itemName = this.itemName ?: ""
                    itemId = this.itemId ?: itemId
                    restaurantId = this.restaurantId ?: 0
                } ?: run { itemId = "" }
            }

            else -> itemId = ""
        }

        // The restaurant id comes from the item's own details and is 0 when they lack one.
        val mergedItems = MergedCartMenuItems(
            cartMenuItems,
            cartComboItems,
            _cartStateFlow.value.cartItems?.userCartComment ?: "",
            cartUmcMenuItems,
            restaurantId
        )

        _cartStateFlow.value = CartItemsState(cartItems = mergedItems)
        // The coroutine reads cartStateFlow when it runs, so it persists whatever state is current
        // at that moment, not a captured copy.
        viewModelScope.launch { updateCartItemsUseCase.updateCartItems(_cartStateFlow.value.cartItems!!) }

        _restaurant.value?.let {
            val branchId = it.branchId
            // Both calls are made for their side effects: formatItemTotal writes the item's
            // totalPrice, and reading cartTotalAmountText refreshes cartTotalFlow before the
            // threshold check below reads it.
            formatItemTotal(item)
            val totalPrice = cartTotalAmountText
            // Compares the cart total with the offer's own minimumOrder, which has to be
            // non-zero; no offer means false.
            val isMinimumReached = it.deliveryOffer?.let { offer ->
                val minimumThreshold = offer.minimumOrder
                cartTotalFlow.value >= minimumThreshold && minimumThreshold != 0.0
            } ?: false

            logQuantityIncreased(
                itemId,
                restaurantId,
                branchId,
                itemName,
                newQuantity,
                totalPrice,
                isMinimumReached
            )
        }
    }

    /**
     * With the inverted meaning of isBranchAvailable, checkout is allowed when nothing is missing
     * and the branch is open and not busy, or when scheduling is enabled. For example, a busy
     * branch without scheduling returns false.
     */
    fun canCheckout() = !hasMissingItems() && (!isBranchAvailable() || _restaurant.value!!.scheduleEnabled)

    // True when the branch is not working or is busy.
    fun isBranchAvailable() = !_restaurant.value?.nowWorking!! ||
            _restaurant.value!!.branchOpenStatus == "BUSY"

    fun isLoggedIn(): Boolean {
        return session.hasUser()
    }

    /**
     * Computes unit price times quantity, writes the result into the item's totalPrice and returns
     * it formatted. An item of any other type yields 0.0 with a null currency.
     */
    fun formatItemTotal(item: Any?): String {
        var price = 0.0
        var currencyISO: String? = null

        when (item) {
            is CartMenuItems -> {
                // A missing unit price counts as 0.0, so the line total becomes 0 whatever the
                // quantity.
                price = item.itemPrice ?: 0.0
                price *= item.quantity
                currencyISO = item.currency
                item.totalPrice = price
            }

            is CartComboItems -> {
                price = item.price ?: 0.0
                price *= item.quantity
                currencyISO = item.comboItem?.currency
                item.totalPrice = price
            }

            is CartUmcMenuItems -> {
                price = item.itemPrice ?: 0.0
                price *= item.itemQuantity
                currencyISO = item.currency
                item.totalPrice = price
            }
        }

        return formatCurrencyPrice(currencyPrice, price, currencyISO)
    }

    /**
     * Runs on the io dispatcher and returns the Job; nothing happens when no checkout tracker was
     * provided.
     */
    fun logCheckoutBeganEvent() = viewModelScope.launch(defaultDispatchers.io) {
        logCheckoutBegan?.trackCheckoutBegan()
    }

    /**
     * Only decides which analytics event to send; the note itself is stored by addNote, not here.
     */
    fun updateUserNote(userNote: String, isUserFinishedWriting: Boolean) {
        val commentAdded = userNote.isNotBlank() && userNote != cartStateFlow.value.cartItems?.userCartComment
        // Removal needs an empty note, not a blank one. A note of only spaces is therefore neither
        // added nor removed, and no event is sent for it.
        val commentRemoved = userNote.isEmpty() && !cartStateFlow.value.cartItems?.userCartComment.isNullOrEmpty()

        // Events are sent only when the feature flag allows customer data and the user has
        // finished typing. Removal is checked first, so it wins when both conditions hold.
        if (FeatureFlags.isLogCustomerData && isUserFinishedWriting) {
            _restaurant.value?.let {
                when {
                    commentRemoved -> logCommentRemoved(userNote, it.restaurantId, it.branchId)
                    commentAdded -> logCommentAdded(userNote, it.restaurantId, it.branchId)
                }
            }
        }
    }

    /**
     * Returns only the number of selected parts as text: two choices, one variant value, a package
     * and no size give "4".
     */
    fun computeItemKey(
        choices: List<String>,
        variantMenuOptionValue: List<String>,
        packageName: String?,
        size: String?
    ): String {
        val count = choices.size + variantMenuOptionValue.size +
                (if (packageName != null) 1 else 0) +
                (if (size != null) 1 else 0)
        return count.toString()
    }

    /**
     * Joins the launched save, so the caller resumes after the note has been handed to the use
     * case.
     */
    suspend fun setCartState(cartNote: String) = viewModelScope.launch {
        setCartStateUseCase.setCartState(cartNote)
    }.join()

    /**
     * Totals the options across all modifiers; modifiers with 2 and 3 options give "5", and null
     * modifiers give "0".
     */
    fun countUmcOptions(umc: Umc) =
        (umc.modifiers?.sumOf { it.options.size } ?: 0).toString()

    fun toggleLoginState() {
        _loginState.value = !_loginState.value
    }

    /**
     * Does nothing without restaurant arguments; otherwise it republishes the unchanged lists with
     * the new note and persists them.
     */
    fun addNote(userNote: String) {
        _restaurant.value?.let { restaurant ->
            val updatedItems = MergedCartMenuItems(
                cartMenuItems,
                cartComboItems,
                userNote,
                cartUmcMenuItems,
                restaurant.restaurantId
            )
            _cartStateFlow.value = CartItemsState(cartItems = updatedItems)
            viewModelScope.launch { updateCartItemsUseCase.updateCartItems(_cartStateFlow.value.cartItems!!) }
        }
    }

    /**
     * Computes the sum of unit price times quantity over all three lists, stores it in
     * cartTotalFlow and returns it formatted. For example, a menu item at 10.0 times 2 plus a
     * combo at 5.0 times 1 gives 25.0.
     */
    val cartTotalAmountText: String
        get() {
            var total = 0.0
            var currency: String? = ""

            // The currency comes from the first item of the first non-empty list, checked in the
            // order menu, combo, UMC; a combo without currency falls back to "SAR".
            when {
                cartMenuItems.isNotEmpty() -> currency = cartMenuItems[0].currency
                cartComboItems.isNotEmpty() -> currency = cartComboItems[0].comboItem?.currency ?: "SAR"
                cartUmcMenuItems.isNotEmpty() -> currency = cartUmcMenuItems[0].currency
            }

            // An empty cart returns the plain text "0" and leaves cartTotalFlow holding its
            // previous value.
            if (cartMenuItems.isEmpty() && cartComboItems.isEmpty() && cartUmcMenuItems.isEmpty()) {
                return "0"
            } else {
                total = cartMenuItems.sumOf { it.itemPrice?.times(it.quantity) ?: 0.0 } +
                        cartComboItems.sumOf { it.price?.times(it.quantity) ?: 0.0 } +
                        cartUmcMenuItems.sumOf { it.itemPrice?.times(it.itemQuantity) ?: 0.0 }

                _cartTotal.value = total
                return formatCurrencyPrice(currencyPrice, total, currency)
            }
        }

    /**
     * Empties the three lists in place and then the persisted cart, but leaves cartStateFlow
     * holding the previously published items.
     */
    fun clearCart() {
        this.cartMenuItems.clear()
        this.cartComboItems.clear()
        this.cartUmcMenuItems.clear()

        deleteAllCartItems()
    }

    /**
     * Mirrors increaseItemQuantity with a step of minus one and the decrease event. No lower bound
     * is enforced here, so the quantity can go to 0 or below.
     */
    fun decreaseItemQuantity(item: Any?) {
        var itemId = "-1"
        var restaurantId = 0
        var itemName = ""
        var updatedItemQuantity = 0

        when (item) {
            is CartMenuItems -> {
                cartMenuItems.firstOrNull { it == item }?.let { it.quantity = it.quantity - 1 }
                updatedItemQuantity = item.quantity
                item.menuItemDetails?.run {
                    itemName = this.itemName ?: ""
                    itemId = this.itemId ?: itemId
                    restaurantId = this.restaurantId ?: 0
                } ?: run { itemId = "" }
            }

            is CartComboItems -> {
                cartComboItems.firstOrNull { it == item }?.let { it.quantity = it.quantity - 1 }
                updatedItemQuantity = item.quantity
                item.comboItem?.run {
                    itemName = this.nameEn ?: ""
                    itemId = this.comboId ?: itemId
                    restaurantId = this.restaurantId ?: 0
                } ?: run { itemId = "" }
            }

            is CartUmcMenuItems -> {
                cartUmcMenuItems.firstOrNull { it == item }?.let { it.itemQuantity = it.itemQuantity - 1 }
                updatedItemQuantity = item.itemQuantity
                item.menuItemDetails?.run {
                    itemName = this.itemName ?: ""
                    itemId = this.itemId ?: itemId
                    restaurantId = this.restaurantId ?: 0
                } ?: run { itemId = "" }
            }

            else -> itemId = ""
        }

        val updatedMergedItems = MergedCartMenuItems(
            cartMenuItems,
            cartComboItems,
            _cartStateFlow.value.cartItems?.userCartComment ?: "",
            cartUmcMenuItems,
            restaurantId
        )

        _cartStateFlow.value = CartItemsState(cartItems = updatedMergedItems)
        viewModelScope.launch { updateCartItemsUseCase.updateCartItems(_cartStateFlow.value.cartItems!!) }

        _restaurant.value?.let {
            val branchId = it.branchId
            formatItemTotal(item)
            val totalPrice = cartTotalAmountText
            // Same threshold test as in increaseItemQuantity: true only when the offer has a
            // non-zero minimumOrder that the refreshed total meets.
            val isDeliveryOffer = it.deliveryOffer?.let { offer ->
                val minimumThreshold = offer.minimumOrder
                cartTotalFlow.value >= minimumThreshold && minimumThreshold != 0.0
            } ?: false

            logQuantityDecreased(
                itemId,
                restaurantId,
                branchId,
                itemName,
                updatedItemQuantity,
                totalPrice,
                isDeliveryOffer
            )
        }
    }

    /**
     * Removes the item from its list using equality, republishes and persists the cart, and logs
     * the removal when restaurant arguments exist.
     */
    fun deleteCartItem(item: Any?) {
        var itemId = "-1"
        var restaurantId = 0
        var itemName = ""

        when (item) {
            is CartMenuItems -> {
                cartMenuItems.remove(item)
                item.menuItemDetails?.run {
                    itemName = this.itemName ?: ""
                    itemId = this.itemId ?: itemId
                    // Falls back to the local default of 0 when the item's details have no
                    // restaurant id.
                    restaurantId = this.restaurantId ?: restaurantId
                } ?: run { itemId = "" }
            }

            is CartComboItems -> {
                cartComboItems.remove(item)
                item.comboItem?.run {
                    itemName = this.nameEn ?: ""
                    itemId = this.comboId ?: itemId
                    restaurantId = this.restaurantId ?: restaurantId
                } ?: run { itemId = "" }
            }

            is CartUmcMenuItems -> {
                cartUmcMenuItems.remove(item)
                item.menuItemDetails?.run {
                    itemName = this.itemName ?: ""
                    itemId = this.itemId ?: itemId
                    restaurantId = this.restaurantId ?: restaurantId
                } ?: run { itemId = "" }
            }

            else -> itemId = ""
        }

        val updatedMergedItems = MergedCartMenuItems(
            cartMenuItems,
            cartComboItems,
            _cartStateFlow.value.cartItems?.userCartComment ?: "",
            cartUmcMenuItems,
            restaurantId
        )

        _cartStateFlow.value = CartItemsState(cartItems = updatedMergedItems)
        viewModelScope.launch { updateCartItemsUseCase.updateCartItems(_cartStateFlow.value.cartItems!!) }

        // The branch id is taken from the navigation restaurant, while the restaurant id comes
        // from the removed item.
        _restaurant.value?.let {
            logItemRemoved(itemId, restaurantId, it.branchId, itemName)
        }
    }

    /**
     * Keeps collecting the live cart flow; every emission replaces the published state and all
     * three lists, discarding any in-memory edits not yet reflected in that flow.
     */
    fun getCartItems() {
        viewModelScope.launch {
            getCartMenuItemsUseCase.getCartItems().collect { mergedItems ->
                _cartStateFlow.value = CartItemsState(cartItems = mergedItems)

                val menuItems = mergedItems.cartMenuItems.toMutableStateList()
                cartMenuItems = menuItems

                val comboItems = mergedItems.cartComboItems.toMutableStateList()
                cartComboItems = comboItems

                val umcItems = mergedItems.cartUmcMenuItems.toMutableStateList()
                cartUmcMenuItems = umcItems
            }
        }
    }
}

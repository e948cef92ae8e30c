/*
 * Holds the cart screen's state in one MutableStateFlow and turns each CartAction from the UI into
 * state changes and repository calls. onEvent is the single entry point. Some handlers only set a
 * one-shot field for navigation, a dialog or a hint, which the UI later resets by sending the
 * matching Handled or Dismiss action. Other handlers first set optimistic or loading flags, then
 * launch a coroutine in viewModelScope that collects a NetworkResult flow and writes data, loading
 * flags or an ErrorInfo back. When a delete leaves no carts, handleEmptyLayout fills the screen
 * with wishlist or recently viewed products instead.
 */
package com.zenrara.cart.presentation

import com.zenrara.analytics.AnalyticsManager
import com.zenrara.cart.data.repository.CartRepositoryImpl
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.domain.model.CartKey
import com.zenrara.cart.domain.model.ProductType
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.CartUiMapper
import com.zenrara.cart.presentation.data.CartsViewState
import com.zenrara.cart.presentation.data.UiCartItem
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.cart.presentation.data.UiProductItem
import com.zenrara.core.utilities.TextFormatter
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.NetworkResult
import com.zenrara.core.utilities.view.PaginationState
import com.zenrara.location.data.repository.LocationRepositoryImpl
import com.zenrara.wishlist.data.repository.WishlistRepositoryImpl
import com.zenrara.wishlist.domain.model.ToggleWishlistRequest
import com.pridarex.kmmcommons.utils.ForwardingFlow
import com.pridarex.kmmcommons.utils.asForwardingFlow
import com.pridarex.kmmcommons.viewmodel.BaseViewModel
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CartViewModel : BaseViewModel() {
    /**
     * Each repository is built by its create function the first time it is read, so constructing
     * the view model creates none of them.
     */
    internal val cartRepository by lazy { createCartRepository() }
    internal val wishlistRepository by lazy { createWishlistRepository() }
    private val locationRepository by lazy { createLocationRepository() }
    /**
     * Merges cart data into UiCartItem lists; loadCart and loadCarts pass it the current list, the
     * new carts and a selected cart id.
     */
    internal val dataHolder = CartUiMapper()

    /**
     * Every handler in this class writes here; it is internal, and helper jobs and collectors such
     * as IncreaseCartJob and DeleteCartProductCollector receive this view model.
     */
    internal val _state = MutableStateFlow<CartsViewState>(CartsViewState())

    /**
     * The UI observes this flow built from _state; the UI itself has no way to change the state.
     */
    val state: ForwardingFlow<CartsViewState> = _state.asForwardingFlow()

    /**
     * Several actions come in pairs: one sets a one-shot field and its Handled partner resets it.
     * For example, CartItemClicked sets navigateToCheckout and OnCheckoutHandled sets it back to
     * null.
     */
    fun onEvent(event: CartAction) {
        when (event) {
            is CartAction.CartLoad -> onRecentlyViewedClicked(
                integrationId = event.integrationId,
                cartId = event.cartId,
                cartType = event.cartType
            )

            is CartAction.CartDismiss -> deleteCart(cartId = event.cartId)
            is CartAction.OnCartDismissHandled -> clearDialog()

            is CartAction.CartLoaded -> loadCart(event.cartId)
            is CartAction.OnStartShoppingClicked -> startRefreshing()
            is CartAction.OnStartShoppingClickHandled -> stopRefreshing()
            is CartAction.ProductSelected -> increaseCart(event.uiCartProductItem)
            is CartAction.ProductRemoved -> decreaseCart(event.uiCartProductItem)
            is CartAction.ProductIds -> deleteCartProduct(
                event.firstId,
                event.secondId
            )
            is CartAction.ItemUpdate -> updateCartNote(
                event.itemId,
                event.text
            )
            is CartAction.LoadMore -> loadCartsIfNeeded()
            is CartAction.CartTypeChanged -> selectCart(
                event.cartId,
                event.cartType
            )

            is CartAction.ProductDelete -> toggleWishlist(
                event.integrationId,
                event.cartId
            )

            is CartAction.OnBranchClickHandled -> dismissBanner()
            is CartAction.CartItemClicked -> setCartCheckout(event.uiCartItem)
            is CartAction.OnCheckoutHandled -> dismissPrompt()
            is CartAction.OnProductDeleteHintDismiss -> resetState()
            is CartAction.OnProductClickHandled -> clearNavigateToProduct()
        }
    }

    /**
     * Optimistic update before the request. In the cart whose cartId matches, each product's
     * isFavorite becomes true only for cartProductId and false for all others. selectedCart gets
     * the same per-product rule without checking its cart id. Example: cart 7 holds products 1 and
     * 2, so deleteCartProduct(7, 2) gives product 1 false and product 2 true, and carts other than
     * 7 keep their flags.
     */
    private fun deleteCartProduct(
        cartId: Long, cartProductId: Long
    ) {
        _state.update { currentState ->
            _state.value.copy(
                cartListState = currentState.cartListState.setData(list =
                    _state.value.cartListState.data.map {
                        if (it.cartId == cartId) {
                            it.copy(products = it.products.map {
                                it.copy(
                                    isFavorite = if (it.id == cartProductId) true else false
                                )
                            })
                        } else {
                            it
                        }
                    }
                ),
                selectedCart = currentState.selectedCart?.let { cart ->
                    cart.copy(
                        products = cart.products.map { it.copy(
                            isFavorite = if (it.id == cartProductId) true else false
                        ) })
                },
            )
        }
        // The removal result is handled by DeleteCartProductCollector, which is given this view
        // model and the cart id.
        viewModelScope.launch {

            cartRepository.removeFromCart(
                CartKey(cartId, cartProductId),
            ).collect(DeleteCartProductCollector(this@CartViewModel, cartId))
        }
    }

    /**
     * Marks every cart product with this integrationId as quantity-loading and hides the matching
     * entry in products, then toggles the wishlist with the given id and branchId. On error both
     * changes are undone and an error dialog is shown whose retry only dismisses it. On success
     * only the loading flag is cleared, so the product stays hidden.
     */
    private fun toggleWishlist(
        id: String,
        branchId: Long
    ) {
        // Matching is by integrationId across every cart, not limited to one cart as in
        // deleteCartProduct.
        _state.update { currentState ->
            _state.value.copy(
                cartListState = currentState.cartListState.setData(list =
                _state.value.cartListState.data.map { cart ->
                    cart.copy(products = cart.products.map {
                        if (it.integrationId == id) {
                            it.copy(
                                isQuantityLoading = true
                            )
                        } else {
                            it
                        }
                    })
                }
                ),
                products = _state.value.products?.map {
                    if (it.integrationId == id) {
                        it.copy(
                            isHidden = true
                        )
                    } else {
                        it
                    }
                }
            )
        }
        viewModelScope.launch {
            wishlistRepository.toggleWishlist(
                ToggleWishlistRequest(id, branchId, type = 1)
            ).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                cartListState = it.cartListState.setData(list = clearQuantityLoading(it.cartListState.data, id)),
                                products = it.products?.map { item ->
                                    if (item.integrationId == id) item.copy(isHidden = false) else item
                                },
                                error = ErrorInfo(result.error.message.orEmpty(), onRetry = { dismissError() }, onDismiss = { dismissError() })
                            )
                        }
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // Copying an item with its own name leaves every value as it was, so after
                        // success products differs from before only in the isHidden set above.
                        _state.update { state ->
                            state.copy(
                                cartListState = state.cartListState.setData(list = clearQuantityLoading(state.cartListState.data, id)),
                                products = state.products?.mapIndexed { index, uiListProductItem ->
                                    if (uiListProductItem.integrationId == id) {
                                        uiListProductItem.copy(
                                            name = uiListProductItem.name
                                        )
                                    } else {
                                        uiListProductItem
                                    }
                                }
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns new carts in which products with this integrationId have isQuantityLoading false;
     * other products and cart fields are copied unchanged. Both outcomes of toggleWishlist use it.
     */
    private fun clearQuantityLoading(carts: List<UiCartItem>, id: String): List<UiCartItem> =
        carts.map { cart ->
            cart.copy(products = cart.products.map {
                if (it.integrationId == id) it.copy(isQuantityLoading = false) else it
            })
        }

    /**
     * This guard also covers the reload after a product delete. Once the last page is reached,
     * it does nothing.
     */
    private fun loadCartsIfNeeded() {
        if (_state.value.cartListState.canLoadMore) {
            loadCarts()
        }
    }

    /**
     * Fetches one cart and merges it into the current list through setCarts with no selected cart
     * id, and clears selectedCart. A null result.data becomes an empty list through listOfNotNull.
     * On error, retry dismisses the dialog and calls loadCart again with the same id, so each
     * failure can start one more request.
     */
    private fun loadCart(cartId: Long) {
        _state.update {
            _state.value.copy(
                isLoading = true
            )
        }
        viewModelScope.launch {
            cartRepository.getCartDetails(id = cartId).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                error = ErrorInfo(
                                    message = "Failed to get cart",
                                    onDismiss = { dismissError() },
                                    onRetry = {
                                        dismissError()
                                        loadCart(cartId)
                                    },
                                )
                            )
                        }

                        // Analytics here fires only for the failure; success is not tracked.
                        AnalyticsManager.trackEvent("Get Cart Request Failed")
                    }

                    is NetworkResult.NetworkSuccess -> {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                selectedCart = null,
                                cartListState = it.cartListState.setData(list =
                                    dataHolder.setCarts(
                                        it.cartListState.data,
                                        listOfNotNull(result.data),
                                        selectedCartId = null
                                    ))
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Each tap launches its own coroutine, so several IncreaseCartJob runs for the same item can
     * be in flight at once.
     */
    private fun increaseCart(uiCartProductItem: UiCartProductItem) {
        viewModelScope.launch {
            IncreaseCartJob(
                item = uiCartProductItem,
                viewModel = this@CartViewModel
            ).execute()
        }
    }

    /**
     * The decrease logic lives in decreaseCartAction, which receives this view model.
     */
    private fun decreaseCart(uiCartProductItem: UiCartProductItem) {
        viewModelScope.launch {
            decreaseCartAction(
                item = uiCartProductItem,
                model = this@CartViewModel
            )
        }
    }

    /**
     * cartProductId is compared with the cartId of selectedCart and of each listed cart, so the
     * note is set on the cart with that id in both places. A null note is stored as null.
     */
    private fun updateCartNote(cartProductId: Long, note: String?) {
        _state.update { currentState ->
            currentState.copy(
                selectedCart = if (_state.value.selectedCart?.cartId == cartProductId) {
                    _state.value.selectedCart?.copy(cartNote = note)
                } else {
                    _state.value.selectedCart
                },
                cartListState = currentState.cartListState.setData(list =
                    _state.value.cartListState.data.map { cart ->
                        if (cart.cartId == cartProductId) {
                            cart.copy(cartNote = note)
                        } else {
                            cart
                        }
                    })
            )
        }
    }

    private fun selectCart(cartId: Long, cartType: Cart.CartType) {
        // One-shot navigation request; OnBranchClickHandled calls dismissBanner, which sets it
        // back to null.
        _state.update { _state.value.copy(navigateToBranch = CartsViewState.NavigateToBranchArgs(cartId, cartType)) }
    }

    private fun startRefreshing() {
        // Flag set by OnStartShoppingClicked; OnStartShoppingClickHandled calls stopRefreshing,
        // which resets it to false.
        _state.update { _state.value.copy(navigateToHome = true) }
    }

    private fun stopRefreshing() {
        _state.update { _state.value.copy(navigateToHome = false) }
    }

    /**
     * Requests the page stored in cartListState.page. Only page 1 also sets the screen-wide
     * isLoading; later pages show only the pagination loading state. On error, isLoading is
     * cleared and an error dialog is shown whose retry only dismisses it.
     */
    private fun loadCarts() {
        _state.update {
            if (_state.value.cartListState.page == 1) {
                _state.value.copy(
                    cartListState = it.cartListState.setLoading(),
                    isLoading = true
                )
            } else {
                _state.value.copy(
                    cartListState = it.cartListState.setLoading()
                )
            }
        }
        viewModelScope.launch {
            // The page is read after the setLoading update above, when the request is built.
            cartRepository.getAllCarts(
                page = _state.value.cartListState.page
            ).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                error = ErrorInfo(result.error.message.orEmpty(), onRetry = { dismissError() }, onDismiss = { dismissError() })
                            )
                        }
                        AnalyticsManager.trackEvent("Get Carts Request Failed")
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // The page 1 branch starts from a new PaginationState, so carts from an
                        // earlier load are not kept in the pagination state, although setCarts
                        // still receives the current data.
                        _state.update { state ->
                            state.copy(
                                isLoading = false,
                                cartListState = if (state.cartListState.page == 1) {
                                    // The first page replaces the whole pagination state. The next
                                    // page to ask for is the returned page plus one, so a response
                                    // for page 1 sets page to 2; an empty first page is the empty cart.
                                    PaginationState<UiCartItem>().appendPage(
                                        list = dataHolder.setCarts(
                                            state.cartListState.data,
                                            result.data?.data.orEmpty(),
                                            state.selectedCart?.cartId
                                        ),
                                        hasMore = result.data?.canLoadMore == true
                                    )
                                } else {
                                        // hasMore is true only when canLoadMore is exactly true,
                                        // so a null response body ends paging.
                                        state.cartListState.appendPage(
                                            list = dataHolder.setCarts(
                                                state.cartListState.data,
                                                result.data?.data.orEmpty(),
                                                state.selectedCart?.cartId
                                            ),
                                            hasMore = result.data?.canLoadMore == true
                                        )
                                }
                            )
                        }
                        AnalyticsManager.trackEvent("Get Carts Request Success")
                    }
                }
            }
        }

        // This event fires on every loadCarts call, right after the request is launched and before
        // any result arrives.
        AnalyticsManager.trackEvent("My Cart tab Clicked")
    }


    /**
     * Counts products, not quantities. Example: carts holding 2 and 1 products give "3 items from
     * 2 stores". The singular word is used only for exactly 1, so zero carts give "0 items from 0
     * stores". Each word and the joining phrase pass an English and a second-language variant to
     * chooseByLocale.
     */
    internal fun formatSummary(carts: List<UiCartItem>): String {
        val totalItems = carts.sumOf {
            it.products.size
        }
        val itemsPart = TextFormatter.chooseByLocale(
            if (totalItems == 1) "item" else "items",
            if (totalItems == 1) "منتج" else "منتجات"
        ).let { itemsWord ->
            "$totalItems $itemsWord"
        }
        val stores = carts.size
        val storesPart = TextFormatter.chooseByLocale(
            if (stores == 1) "store" else "stores",
            if (stores == 1) "متجر" else "متاجر"
        ).let { storesWord ->
            "$stores $storesWord"
        }
        return TextFormatter.chooseByLocale(
            "$itemsPart from $storesPart",
            "$itemsPart من $storesPart"
        )
    }

    private fun clearDialog() {
        _state.update { _state.value.copy(dismissBranchCart = false) }
    }

    private fun dismissPrompt() {
        _state.update { _state.value.copy(navigateToCheckout = null) }
    }

    private fun dismissBanner() {
        _state.update { _state.value.copy(navigateToBranch = null) }
    }

    private fun clearNavigateToProduct() {
        _state.update { _state.value.copy(navigateToProduct = null) }
    }

    /**
     * Marks the screen empty and clears any error; onRecentlyViewedClicked sends analytics only
     * while isEmpty is true.
     */
    private fun showEmptyState() {
        _state.update { _state.value.copy(isEmpty = true, error = null) }
    }

    /**
     * Only a cart with canCheckout sets navigateToCheckout. Otherwise its checkoutErrorMessage is
     * shown in a dialog whose retry and dismiss both only close it.
     */
    private fun setCartCheckout(cart: UiCartItem) {
        if (cart.canCheckout) {
            _state.update { _state.value.copy(navigateToCheckout = cart) }
        } else {
            _state.update { _state.value.copy(error = ErrorInfo(
                message = cart.checkoutErrorMessage,
                onDismiss = { dismissError() },
                onRetry = { dismissError() }
            )
            ) }
        }

        // Tracked in both branches, with the id of the clicked cart.
        AnalyticsManager.trackEvent(
            "Cart checked out",
            mapOf("Order ID" to cart.cartId.toString())
        )

    }

    /**
     * Always requests navigation first, with cartId passed as branchId; Digital maps to DIGITAL
     * and every other cart type maps to PHYSICAL. Analytics is then sent only when the screen is
     * empty, products is non-empty and showAllWishlistButton is false. handleEmptyLayout sets the
     * button false only when there are no wishlist items, so the logged list is the recently
     * viewed one.
     */
    private fun onRecentlyViewedClicked(
        integrationId: String, cartId: Long, cartType: Cart.CartType
    ) {
        _state.update {
            _state.value.copy(
                navigateToProduct = CartsViewState.NavigateToProductArgs(
                    productId = integrationId,
                    branchId = cartId,
                    productType = if (cartType == Cart.CartType.Digital) ProductType.DIGITAL else ProductType.PHYSICAL
                )
            )
        }
        if (!_state.value.isEmpty) {
            return
        } else {
            val products = _state.value.products
            if (!products.isNullOrEmpty() && !_state.value.showAllWishlistButton) {
                // If the id is not in the list, productName is null and productIndex is -1, which
                // is logged as "-1".
                val productName = products.find { it.integrationId == integrationId }?.name
                val productIndex = products.indexOfFirst { it.integrationId == integrationId }
                AnalyticsManager.trackEvent(
                    eventName = "Recently Viewed Product Clicked",
                    eventProperties = mapOf(
                        "Product ID" to integrationId, "Product Name" to productName,
                        "Product Index" to productIndex.toString()
                    )
                )
            } else {
                return
            }
        }

    }

    /**
     * Several error dialogs use this as both their retry and their dismiss action.
     */
    private fun dismissError() {
        _state.update { _state.value.copy(error = null) }
    }

    /** Both actions of a failed quantity change or product removal close its dialog. */
    internal fun clearCartState() {
        _state.update { _state.value.copy(error = null, authException = null) }
    }

    /**
     * On success the list becomes a single page built from the carts that remain, with page 1 and
     * canLoadMore false, so a later LoadMore requests nothing. The selection and any pending
     * branch or product navigation are also cleared. On error, retry dismisses the dialog and
     * deletes the same cart again.
     */
    private fun deleteCart(cartId: Long) {
        _state.update {
            _state.value.copy(isLoading = true)
        }
        viewModelScope.launch {
            cartRepository.deleteCart(cartId).collect { result ->
                when (result) {
                    is NetworkResult.NetworkError -> {
                        _state.update { currentState ->
                            currentState.copy(
                                isLoading = false,
                                error = ErrorInfo(
                                    message = "Failed to delete cart",
                                    onDismiss = { dismissError() },
                                    onRetry = {
                                        dismissError()
                                        deleteCart(cartId)
                                    }
                                )
                            )
                        }
                        AnalyticsManager.trackEvent(
                            "Delete Cart Request Failed",
                            mapOf("Order ID" to cartId.toString())
                        )
                    }

                    is NetworkResult.NetworkSuccess -> {
                        // remaining is taken from the current state before the update and is used
                        // both for the new list and for the empty check below.
                        val remaining = _state.value.cartListState.data.filter { it.cartId != cartId}
                            _state.update { state ->
                                state.copy(
                                    isLoading = false,
                                    cartListState = PaginationState(
                                        data = remaining,
                                        page = 1,
                                        canLoadMore = false
                                    ),
                                    error = null,
                                    selectedCart = null,
                                    navigateToBranch = null,
                                    navigateToProduct = null
                                )
                            }
                        // Product suggestions are loaded only when the deleted cart was the last
                        // one.
                        if(remaining.isEmpty()) {
                            handleEmptyLayout()
                        }
                        AnalyticsManager.trackEvent(
                            "Delete Cart Request Success",
                            mapOf("Order ID" to cartId.toString())
                        )
                    }
                }
            }
        }
    }

    private fun resetState() {
        _state.update { _state.value.copy(showDeleteProductHint = false) }
    }

    /**
     * Reads the saved location once, taking its first emission, and getOrNull gives null
     * coordinates when no location is available. It then runs the wishlist and recently viewed
     * jobs in parallel, each filling its own list, and writes the state once both have finished.
     * The cart list is reset and set to empty at the same time.
     */
    internal fun handleEmptyLayout() {
        viewModelScope.launch {
            val savedUserLocation = locationRepository.getSavedLocation().first().getOrNull()
            val coordinates = savedUserLocation?.location

            val wishlistProducts = arrayListOf<UiProductItem>()
            val recentlyViewedProducts = arrayListOf<UiProductItem>()

            // Both jobs run as children of this launch, and the lists are read only after both
            // awaits return.
            val wishlistJob = async {
                WishlistProductsJob(this@CartViewModel, coordinates, wishlistProducts).execute()
            }
            val recentlyViewedJob = async {
                RecentlyViewedProductsJob(this@CartViewModel, recentlyViewedProducts).execute()
            }
            wishlistJob.await()
            recentlyViewedJob.await()

            // Wishlist items win whenever any exist. Example: 0 wishlist items and 4 recently
            // viewed items give the recently viewed list and title, showProductsLayout true and
            // showAllWishlistButton false.
            _state.update { currentState ->
                _state.value.copy(
                    products = if (wishlistProducts.isNotEmpty()) {
                        wishlistProducts
                    } else {
                        recentlyViewedProducts
                    },
                    cartListState = currentState.cartListState.reset().setData(emptyList()),
                    showProductsLayout = wishlistProducts.isNotEmpty() || recentlyViewedProducts.isNotEmpty(),
                    productsTitle = if (wishlistProducts.isNotEmpty()) {
                        TextFormatter.chooseByLocale("From your Wishlist", "من قائمة الأمنيات")
                    } else {
                        TextFormatter.chooseByLocale("Recently Viewed", "ما شاهدته مؤخراً")
                    },
                    showAllWishlistButton = wishlistProducts.isNotEmpty(),
                    error = null,
                    isLoading = false
                )
            }
        }
    }

    /**
     * Each factory returns a new implementation built with no arguments; its lazy property calls
     * it only once.
     */
    private fun createCartRepository(): CartRepositoryImpl {
        return CartRepositoryImpl()
    }

    private fun createLocationRepository(): LocationRepositoryImpl {
        return LocationRepositoryImpl()
    }

    private fun createWishlistRepository(): WishlistRepositoryImpl {
        return WishlistRepositoryImpl()
    }

}

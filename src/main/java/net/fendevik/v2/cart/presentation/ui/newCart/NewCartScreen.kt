/*
 * Renders the cart screen from a CartViewModel's state and turns that state's events into
 * navigation. CartRoute collects the state with lifecycle awareness and hands it to CartScreen.
 * CartScreen draws the content column, then the loading, error or navigation handling, then a
 * full-screen image popup. User input goes back to the view model as CartAction values through
 * onEvent, and the helpers that pair an action with a navigation callback always send the action
 * first. A navigationEvent in the state is dispatched by its CartContext kind to checkout,
 * delivery info or login.
 */
package net.fendevik.v2.cart.presentation.ui.newCart

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.addtocart.presentation.components.FullScreenImagePopup
import net.fendevik.core.basecomponents.LazyLoading
import net.fendevik.v2.cart.presentation.ui.newCart.components.CartError
import net.fendevik.v2.cart.presentation.ui.newCart.components.Header
import net.fendevik.v2.cart.presentation.ui.newCart.components.Footer
import net.fendevik.v2.cart.presentation.ui.newCart.components.NavigationBar
import net.fendevik.v2.cart.presentation.ui.newCart.components.NewCartEmptyScreen
import net.fendevik.v2.cart.presentation.ui.newCart.components.NewCartItemsList
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartContext
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartContext.CartWithMenu
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartContext.CartWithTotal
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartAction
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartState
import net.fendevik.v2.cart.presentation.ui.newCart.manipulator.CartViewModel

@Composable
internal fun CartRoute(
    viewModel: CartViewModel,
    navigateToStore: () -> Unit,
    onBackClicked: () -> Unit,
    navigateToCheckout: (CartWithMenu) -> Unit,
    navigateToDeliveryInfo: (CartWithTotal) -> Unit,
    navigateToLogin: () -> Unit
) {
    // collectAsStateWithLifecycle only collects while the lifecycle is at least started, and each
    // new value recomposes this route with fresh callbacks.
    val state = viewModel.cartState.collectAsStateWithLifecycle().value
    // The checkout-click lambda captures the state of this composition, so its isReorder check
    // reads the latest value seen by the route.
    CartScreen(
        state = state,
        onEvent = viewModel::onEvent,
        onCheckoutClick = { handleCheckoutClick(state, navigateToStore, onBackClicked) },
        onBackClicked = onBackClicked,
        navigateToCheckout = navigateToCheckout,
        navigateToDeliveryInfo = navigateToDeliveryInfo,
        navigateToLogin = navigateToLogin
    )
}

/**
 * Serves the add-item actions of the empty screen and the item list: a reorder cart goes to the
 * store, and any other cart goes back. No CartAction is sent here.
 */
private fun handleCheckoutClick(
    state: CartState,
    navigateToStore: () -> Unit,
    onBackClicked: () -> Unit
) {
    if (state.isReorder) {
        navigateToStore()
    } else {
        onBackClicked()
    }
}

/**
 * Shows at most one of loading, error or navigation handling. The when picks the first true
 * branch, so loading hides an error, and either one keeps a pending navigation event from being
 * dispatched.
 */
@Composable
private fun HandleScreenState(
    state: CartState,
    onRetry: () -> Unit,
    onCartWithMenu: (CartWithMenu) -> Unit,
    onCartWithTotal: (CartWithTotal) -> Unit,
    onEmptyCart: () -> Unit
) {
    when {
        state.isLoading == true -> LazyLoading()
        // CartScreen wires the retry callback to send ReorderAll and then go back.
        state.error != null -> CartError(error = state.error, onClick = onRetry)
        // This runs in an effect keyed on the event. The callback fires once for each new
        // navigation event.
        state.navigationEvent != null -> LaunchedEffect(state.navigationEvent) { state.navigationEvent?.dispatchFooterAction(onCartWithMenu, onCartWithTotal, onEmptyCart) }
    }
}

/**
 * Routes a navigation context to the callback for its kind. The two context kinds that carry data
 * pass themselves on; EmptyCart is matched by equality rather than by type and gets a no-argument
 * callback.
 */
private fun CartContext.dispatchFooterAction(
    onCartWithMenu: (CartWithMenu) -> Unit,
    onCartWithTotal: (CartWithTotal) -> Unit,
    onEmptyCart: () -> Unit
) {
    when (this) {
        is CartWithMenu -> onCartWithMenu(this)
        is CartWithTotal -> onCartWithTotal(this)
        CartContext.EmptyCart -> onEmptyCart()
    }
}

/**
 * Emits the content column, then the state handling, then the popup, in that order, so the loader
 * and the error view are emitted after the content rather than replacing it.
 */
@Composable
private fun CartScreen(
    state: CartState,
    onEvent: (CartAction) -> Unit,
    onCheckoutClick: () -> Unit,
    onBackClicked: () -> Unit,
    navigateToCheckout: (CartWithMenu) -> Unit,
    navigateToDeliveryInfo: (CartWithTotal) -> Unit,
    navigateToLogin: () -> Unit
) {
    CartScreenContent(state, onEvent, onCheckoutClick, onBackClicked)
    // EmptyCart sends Checkout and then opens login. CartWithMenu and CartWithTotal send Checkout
    // and then go to checkout or delivery info with the same context. Retry sends ReorderAll and
    // then goes back.
    HandleScreenState(
        state = state,
        onEmptyCart = { triggerCheckoutEvent(onEvent, navigateToLogin) },
        onCartWithMenu = { onItemSelected(onEvent, navigateToCheckout, it) },
        onCartWithTotal = { onOptionSelected(onEvent, navigateToDeliveryInfo, it) },
        onRetry = { onEmptyCartBack(onEvent, onBackClicked) }
    )
    // The popup is visible only while openedItemImage is set; the empty-string fallbacks give the
    // popup non-null text when no image is open.
    FullScreenImagePopup(
        visible = state.openedItemImage != null,
        onDismiss = { onStoreInfoClicked(onEvent) },
        imageUrl = state.openedItemImage?.image ?: "",
        itemName = state.openedItemImage?.name ?: ""
    )
}

/**
 * Handles an EmptyCart navigation event: Checkout reaches onEvent before the login navigation
 * runs.
 */
private fun triggerCheckoutEvent(
    onEvent: (CartAction) -> Unit,
    navigateToLogin: () -> Unit
) {
    onEvent(CartAction.Checkout)
    navigateToLogin()
}

/**
 * Used as the image popup's dismiss handler, so closing the popup sends ClearCart.
 */
private fun onStoreInfoClicked(onEvent: (CartAction) -> Unit) {
    onEvent(CartAction.ClearCart)
}

/**
 * Used as the error view's retry handler: ReorderAll is sent first, then the back callback runs.
 */
private fun onEmptyCartBack(
    onEvent: (CartAction) -> Unit,
    onBackClicked: () -> Unit
) {
    onEvent(CartAction.ReorderAll)
    onBackClicked()
}

/**
 * Handles a CartWithMenu event by sending Checkout and then passing that same context to
 * navigateToCheckout.
 */
private fun onItemSelected(
    onEvent: (CartAction) -> Unit,
    navigateToCheckout: (CartWithMenu) -> Unit,
    it: CartWithMenu
) {
    onEvent(CartAction.Checkout)
    navigateToCheckout(it)
}

/**
 * Handles a CartWithTotal event by sending Checkout and then passing that same context to
 * navigateToDeliveryInfo.
 */
private fun onOptionSelected(
    onEvent: (CartAction) -> Unit,
    navigateToDeliveryInfo: (CartWithTotal) -> Unit,
    it: CartWithTotal
) {
    onEvent(CartAction.Checkout)
    navigateToDeliveryInfo(it)
}

/**
 * Bound to the footer's checkoutClicked, so pressing the footer button sends ApplyCoupon.
 */
private fun onAddItemClicked(onEvent: (CartAction) -> Unit) {
    onEvent(CartAction.ApplyCoupon)
}

@Composable
private fun CartScreenContent(
    state: CartState,
    onEvent: (CartAction) -> Unit,
    onCheckoutClick: () -> Unit,
    onBackClicked: () -> Unit
) {
    // background comes before systemBarsPadding, so the colour fills the whole screen behind the
    // system bars while the children are inset from them.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(EvolvTheme.colors.bg.primary.color)
            .systemBarsPadding()
    ) {
        // The navigation bar is always shown. Below it, a null cartItems adds nothing more, an
        // empty list shows the empty-cart screen, and a non-empty list shows the header, the items
        // and the footer.
        NavigationBar(onBackClicked)
        state.cartItems?.let { cartItems ->
            if (cartItems.isEmpty()) {
                NewCartEmptyScreen(addItemClicked = onCheckoutClick)
            } else {
                // Header receives CartState fields as they are, with no defaults or derivation at
                // this point.
                Header(
                    restaurantName = state.restaurantName,
                    itemsCount = state.itemsCount,
                    isClosed = state.isRestaurantClosed,
                    scheduleText = state.nextAvailableTime,
                    isAvailable = state.isRestaurantClosingSoon,
                    isScheduled = state.canSchedule,
                    availabilityText = state.branchStatus,
                    showItemsWarning = state.hasUnavailableItem,
                    showItemsLimitWarning = state.hasItemsPriceChanges
                )
                // weight(1f) gives the list the space left between the header and the footer,
                // which keeps the footer at the bottom. A missing user note is passed as an empty
                // string, and the add button shows only for reorder carts.
                NewCartItemsList(modifier = Modifier.weight(1f), cartItems = cartItems, userNote = state.userNote ?: "", showAddButton = state.isReorder, onEvent = onEvent, addItemClicked = onCheckoutClick)
                // The footer is enabled only while canCheckout holds, and cartOffer is passed to
                // it as the minimum-order state.
                Footer(
                    enabled = state.canCheckout,
                    formattedCartPrice = state.formattedCartPrice,
                    minimumOrderState = state.cartOffer,
                    checkoutClicked = { onAddItemClicked(onEvent) },
                )
            }

        }
    }
}

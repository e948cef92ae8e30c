/*
 * Builds the shopping cart screen: ShoppingCartScreen connects a CartViewModel and CartCallbacks
 * to the stateless CartScreen, which draws a title and then one body chosen from CartsViewState.
 * User actions go up as lambdas, become CartAction events on the view model, and come back as
 * state flags or navigation argument objects. When CartScreen sees such a value it calls the
 * matching navigate lambda from an effect. ShoppingCartScreen answers with a navigator call and,
 * 500 ms later, the matching Handled action. Two bottom sheets, a delete confirmation and a
 * product info sheet, run on local state inside CartScreen.
 */
package com.zenrara.cart.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.cart.CartCallbacks
import com.zenrara.cart.R
import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.presentation.components.CartContent
import com.zenrara.cart.presentation.components.ProductMoreInfo
import com.zenrara.cart.presentation.components.EmptyCart
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.CartsViewState
import com.zenrara.cart.presentation.data.UiCartItem
import com.zenrara.cart.presentation.data.UiCartProductItem
import com.zenrara.core.designSystem.components.PikAlertSheetContent
import com.zenrara.core.designSystem.components.PikModalBottomSheet
import com.zenrara.core.designSystem.components.ShowLoadingIndicator
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.ErrorBanner
import com.zenrara.core.ui.common.components.sheet.SheetHeader
import kotlinx.coroutines.launch
import java.util.Timer
import kotlin.concurrent.schedule

/**
 * Stateful entry point that turns each CartScreen callback into either a CartAction sent to
 * viewModel.onEvent or a CartCallbacks call.
 */
@Composable
fun ShoppingCartScreen(
    navigator: CartCallbacks,
    viewModel: CartViewModel
) {
    // Keyed on Unit, so this first LoadMore is sent once when the screen enters composition, not
    // on each recomposition; later pages are requested through onLoadMore.
    LaunchedEffect (Unit) {
        viewModel.onEvent(CartAction.LoadMore)
    }

    // Set by the login click; while set, navigation to login is requested below
    val isSheetVisibleDefault = rememberSaveable { mutableStateOf(false) }
    // Until the view model's state emits, CartScreen draws from a default CartsViewState.
    val viewState by viewModel.state.collectAsState(initial = CartsViewState())

    // Each navigate lambda makes its navigator call first and then schedules its Handled action.
    // The checkout lambda turns a blank cartNote into null, so a note of "  " reaches
    // onUpdateQuantity as null.
    CartScreen(
        viewState = viewState,
        navigateUp = { navigator.onClose() },
        onLoadMore = { viewModel.onEvent(CartAction.LoadMore) },
        navigateToHome = {
            navigator.onCheckout()
            scheduleOnce(500L) { viewModel.onEvent(CartAction.OnStartShoppingClickHandled) }
        },
        onStartShoppingClick = { viewModel.onEvent(CartAction.OnStartShoppingClicked) },
        onLoginClick = { isSheetVisibleDefault.value = true },
        navigateToBranch = {
            if (it.cartType == Cart.CartType.Digital) {
                // Digital carts go to onClear; every other cart type goes to onRemoveItem with the
                // branch id from the args.
                navigator.onClear()
            } else {
                navigator.onRemoveItem(it.branchId)
            }
            scheduleOnce(500L) { viewModel.onEvent(CartAction.OnBranchClickHandled) }
        },
        navigateToProduct = {
            navigator.onAddItem(it.branchId, it.productId, it.productType)
            scheduleOnce(500L) { viewModel.onEvent(CartAction.OnProductClickHandled) }
        },
        navigateToCheckout = {
            navigator.onUpdateQuantity(it.cartId, it.cartNote?.takeIf { note -> note.isNotBlank() })
            scheduleOnce(500L) { viewModel.onEvent(CartAction.OnCheckoutHandled) }
        },
        onBranchClick = { branchId, cartType ->
            viewModel.onEvent(CartAction.CartTypeChanged(branchId, cartType))
        },
        onProductClick = { integrationId, branchId, cartType ->
            viewModel.onEvent(CartAction.CartLoad(integrationId, branchId, cartType))
        },
        onCheckoutClick = { viewModel.onEvent(CartAction.CartItemClicked(it)) },
        onCartDeleteConfirm = { viewModel.onEvent(CartAction.CartDismiss(it.cartId)) },
        onProductDelete = { cartId, productId ->
            viewModel.onEvent(CartAction.ProductIds(cartId, productId))
        },
        onProductIncrease = {
            viewModel.onEvent(CartAction.ProductSelected(it))
        },
        onProductDecrease = {
            viewModel.onEvent(CartAction.ProductRemoved(it))
        },
        onNoteValueChange = {productId, value->
            viewModel.onEvent(CartAction.ItemUpdate(productId, value))
        },
        onFavoriteToggle = { integrationId, branchId ->
            viewModel.onEvent(CartAction.ProductDelete(integrationId, branchId))
        },
        onViewAllWishlistProductsClick = { navigator.onReload() },
    )

    // This runs in an effect, so login is requested once and the flag is then cleared. The flag is
    // saveable and survives activity recreation.
    if (isSheetVisibleDefault.value) {
        // Setting the flag to false removes this block from composition, so a later login click
        // brings it back and launches a fresh effect with its own onAuthError(null) call.
        LaunchedEffect(Unit) {
            navigator.onAuthError(null)
            isSheetVisibleDefault.value = false
        }
    }
}

/**
 * Runs action once, after delayMs, on the background thread of a new Timer rather than on the main
 * thread. For example, scheduleOnce(500L) runs it about half a second after the call.
 */
private fun scheduleOnce(delayMs: Long, action: () -> Unit) {
    val timer = Timer()
    timer.schedule(delayMs) {
        try {
            action()
        } finally {
            // Cancelling in finally stops this timer's thread after its single run, including when
            // action throws.
            timer.cancel()
        }
    }
}

/**
 * Stateless screen: it draws only from viewState and its own local sheet state, and reports every
 * user action through its lambda parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CartScreen(
    viewState: CartsViewState,
    navigateUp: () -> Unit,
    onLoadMore: () -> Unit,
    navigateToHome: () -> Unit,
    onStartShoppingClick: () -> Unit,
    onLoginClick: () -> Unit,
    navigateToBranch: (CartsViewState.NavigateToBranchArgs) -> Unit,
    navigateToProduct: (CartsViewState.NavigateToProductArgs) -> Unit,
    navigateToCheckout: (UiCartItem) -> Unit,
    onBranchClick: (Long, Cart.CartType) -> Unit,
    onProductClick: (String, Long, Cart.CartType) -> Unit,
    onCheckoutClick: (UiCartItem) -> Unit,
    onCartDeleteConfirm: (UiCartItem) -> Unit = {},
    onProductDelete: (Long, Long) -> Unit,
    onProductIncrease: (UiCartProductItem) -> Unit,
    onProductDecrease: (UiCartProductItem) -> Unit,
    onNoteValueChange: (Long, String) -> Unit,
    onFavoriteToggle: (String, Long) -> Unit,
    onViewAllWishlistProductsClick: () -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Both sheets skip the partially expanded state; sheetState belongs to the delete confirmation
    // sheet and sheetState2 to the product info sheet.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val sheetState2 = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // These use plain remember, unlike the saveable login flag, so they reset when the activity is
    // recreated. A sheet shows only while its selection is non-null and its flag is true, and
    // closing a sheet clears only the flag, not the selection.
    val selectedCheckoutItem = remember { mutableStateOf<UiCartItem?>(null) }
    val selectedProductItem = remember { mutableStateOf<UiCartProductItem?>(null) }
    val isCheckoutSheet = remember { mutableStateOf(false) }
    val isProductSheet = remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background),
        verticalArrangement = Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
        ) {
            Text(
                text = stringResource(R.string.cart_title),
                modifier = Modifier.padding(MaterialTheme.spacing.contentPadding),
                style = MaterialTheme.typography.titleLarge
            )
            Spacer(Modifier.height(16.dp))
        }

        when {
            // The when takes the first matching case, so its order sets precedence: loading hides
            // everything else, and if error and a navigation arg are both set, the banner shows
            // and no navigation is triggered.
            viewState.isLoading -> ShowLoadingIndicator()

            // Navigation callbacks here run from effects, so each is called once per flag value,
            // not on every recomposition.
            viewState.navigateToHome -> LaunchedEffect(Unit) { navigateToHome() }
            // The auth case gives EmptyCart the real onLoginClick and true, while the isEmpty case
            // below gives a no-op login and false. Product clicks from this layout are always sent
            // with CartType.Retail.
            viewState.authException != null -> EmptyCart(
                onStartShoppingClick,
                onLoginClick,
                true,
                viewState.showProductsLayout,
                viewState.productsTitle,
                viewState.products ?: emptyList(),
                { productId, branchId -> onProductClick(productId, branchId, Cart.CartType.Retail) },
                onFavoriteToggle,
                viewState.showAllWishlistButton,
                onViewAllWishlistProductsClick
            )
            viewState.error != null -> ErrorBanner(
                viewState.error?.message,
                viewState.error?.onRetry,
                viewState.error?.onDismiss
            )
            viewState.navigateBack -> LaunchedEffect(Unit) { navigateUp() }
            // Keyed on the args object, so a new args value restarts the effect and navigates
            // again, while recompositions with an equal value do not; the !! reads the value this
            // case just checked.
            viewState.navigateToBranch != null -> LaunchedEffect(viewState.navigateToBranch) { navigateToBranch(viewState.navigateToBranch!!) }
            viewState.navigateToProduct != null -> LaunchedEffect(viewState.navigateToProduct) { navigateToProduct(viewState.navigateToProduct!!) }
            viewState.navigateToCheckout != null -> LaunchedEffect(viewState.navigateToCheckout) { navigateToCheckout(viewState.navigateToCheckout!!) }
            // Same layout as the auth case but without login; it is reached only when no earlier
            // case matched.
            viewState.isEmpty -> EmptyCart(
                onStartShoppingClick,
                {},
                false,
                viewState.showProductsLayout,
                viewState.productsTitle,
                viewState.products ?: emptyList(),
                { productId, branchId -> onProductClick(productId, branchId, Cart.CartType.Retail) },
                onFavoriteToggle,
                viewState.showAllWishlistButton,
                onViewAllWishlistProductsClick
            )
            else -> CartContent(
                viewState.cartListState,
                onLoadMore,
                { cart, _ -> onBranchClick(cart.branchId, cart.cartType) },
                { product, cart -> onProductClick(product.integrationId, product.branchId, cart.cartType) },
                { onCheckoutClick(it) },
                { item ->
                    selectedCheckoutItem.value = item
                    // The cart is stored before the flag is raised, so the confirmation sheet
                    // composes with a non-null selection.
                    scope.launch { isCheckoutSheet.value = true }
                },
                onProductDelete,
                onProductIncrease,
                onProductDecrease,
                onNoteValueChange,
                { product, item ->
                    selectedCheckoutItem.value = item
                    // Stores both the product and its cart; the product info sheet checks only the
                    // product selection.
                    selectedProductItem.value = product
                    scope.launch { isProductSheet.value = true }
                },
                onStartShoppingClick,
                viewState.showProductsLayout,
                viewState.productsTitle,
                viewState.products ?: emptyList(),
                { productId, branchId -> onProductClick(productId, branchId, Cart.CartType.Retail) },
                onFavoriteToggle,
                viewState.showAllWishlistButton,
                onViewAllWishlistProductsClick
            )
        }
    }

    // While either sheet is visible, back presses are consumed here and launch a hide of
    // sheetState.
    if (sheetState.isVisible || sheetState2.isVisible) {
        BackHandler {
            scope.launch { sheetState.hide() }
        }
    }

    // Confirmation sheet for the selected cart
    if (selectedCheckoutItem.value != null && isCheckoutSheet.value) {
        // The dismiss-request lambda clears the flag at once, for example when the user taps
        // outside the sheet or swipes it down.
        PikModalBottomSheet(
            sheetState,
            { isCheckoutSheet.value = false },
        ) {
            // Confirm passes the stored cart to onCartDeleteConfirm before hiding, while cancel
            // only hides; both clear the flag after the hide.
            PikAlertSheetContent(
                alertMsg = stringResource(R.string.delete_cart_message),
                confirmLabel = stringResource(R.string.delete_cart_confirm),
                cancelLabel = stringResource(R.string.cancel),
                onConfirm = {
                    selectedCheckoutItem.value?.let { onCartDeleteConfirm(it) }
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // The flag is cleared only when the hide coroutine finishes with the sheet
                        // no longer visible; if the hide is cancelled while the sheet still shows,
                        // the flag stays true.
                        if (!sheetState.isVisible) {
                            isCheckoutSheet.value = false
                        }
                    }
                },
                onCancel = {
                    scope.launch { sheetState.hide() }.invokeOnCompletion {
                        // Same rule as confirm: the flag is cleared only once the sheet is really
                        // hidden.
                        if (!sheetState.isVisible) {
                            isCheckoutSheet.value = false
                        }
                    }
                },
            )
        }
    }

    // Product More Info Sheet
    if (selectedProductItem.value != null && isProductSheet.value) {
        // The product info sheet uses sheetState2 and its own flag, so it opens and closes
        // separately from the confirmation sheet.
        PikModalBottomSheet(
            sheetState2,
            { isProductSheet.value = false },
        ) {
            Column(
                modifier = Modifier
                    .navigationBarsPadding()
                    .padding(24.dp),
                verticalArrangement = Arrangement.Top
            ) {
                SheetHeader(
                    onIconClick = {
                        scope.launch { sheetState2.hide() }.invokeOnCompletion {
                            // Closing from the header uses the same rule: hide first, then clear
                            // the flag only if sheetState2 is no longer visible.
                            if (!sheetState2.isVisible) {
                                isProductSheet.value = false
                            }
                        }
                    },
                    sheetTitle = stringResource(R.string.product_more_info_title),
                    textStyle = MaterialTheme.typography.titleMedium,
                    showIcon = true
                )
                Spacer(Modifier.height(18.dp))
                // The !! reads the product selection that the enclosing if just checked as
                // non-null in this same composition.
                ProductMoreInfo(
                    selectedProductItem.value!!,
                    { integrationId, branchId ->
                        onFavoriteToggle(integrationId, branchId)
                        // The favorite toggle first calls onFavoriteToggle with the product's ids,
                        // then closes the sheet with the same hide-then-clear step as the header.
                        scope.launch { sheetState2.hide() }.invokeOnCompletion {
                            if (!sheetState2.isVisible) {
                                isProductSheet.value = false
                            }
                        }
                    },
                    { userId, productId ->
                        onProductDelete(userId, productId)
                        // The lambda's userId and productId are passed as onProductDelete's two
                        // Long arguments before the sheet closes in the same way.
                        scope.launch { sheetState2.hide() }.invokeOnCompletion {
                            if (!sheetState2.isVisible) {
                                isProductSheet.value = false
                            }
                        }
                    }
                )
            }
        }
    }
}

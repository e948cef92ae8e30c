/*
 * Hosts the product screen. It collects product and cart state from two view models, asks the
 * product view model once to select the requested product, and passes both states with remembered
 * callbacks to ProductLayout. The callbacks forward events to a view model or call the navigator.
 * An auth exception in product state goes to the navigator.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.ProductViewModel
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.cart.presentation.CartViewModel
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.CartsViewState
import android.os.Handler
import android.os.Looper

@Composable
fun ProductScreen(
    navigator: BranchesNavigator,
    viewModel: ProductViewModel,
    cartViewModel: CartViewModel,
    branchId: Long?,
    productId: String?,
    productType: ProductType = ProductType.PHYSICAL,
) {
    // Until each flow emits, the default-constructed state is rendered.
    val state = viewModel.state.collectAsState(ProductViewState()).value
    val cartState = cartViewModel.state.collectAsState(CartsViewState()).value

    // Keyed on Unit, this runs once per entry into composition, so later changes to branchId,
    // productId or productType do not resend the selection. Null ids are replaced by fallbacks
    // first.
    LaunchedEffect(Unit) {
        viewModel.onEvent(
            ProductEvent.SelectProduct(
                branchId ?: 0, productId ?: "", productType
            )
        )
    }

    // Remembering the method references keeps the same function objects across recompositions
    // while the view model stays the same.
    val onEvent = remember(viewModel) { viewModel::onEvent }
    val onCartEvent = remember(cartViewModel) { cartViewModel::onEvent }

    // Go by the navigator call, not the name: the cart callback navigates back, help goes home,
    // and profile calls openDigital.
    val onCartClick = remember(navigator) { navigator::navigateBack }
    val onHelpClick = remember(navigator) { navigator::navigateToHome }
    val onProfileClick = remember(navigator) { navigator::openDigital }
    // The lambda's branchId parameter shadows the screen's. OnBranchClickHandled is sent 500 ms
    // after navigating, on the main thread.
    val onBackClick = remember(navigator, cartViewModel) {
        { branchId: Long ->
            navigator.navigateToBranch(branchId = branchId)
            Handler(Looper.getMainLooper()).postDelayed({
                cartViewModel.onEvent(CartAction.OnBranchClickHandled)
            }, 500)
            Unit
        }
    }
    // Same delayed pattern as back: OnProductClickHandled follows the navigation by 500 ms on the
    // main thread.
    val onAddProductToCartClick = remember(navigator, cartViewModel) {
        { branchId: Long, productId: String, productType: ProductType ->
            navigator.navigateToProduct(
                branchId = branchId, productId = productId, productType = productType
            )
            Handler(Looper.getMainLooper()).postDelayed({
                cartViewModel.onEvent(CartAction.OnProductClickHandled)
            }, 500)
            Unit
        }
    }
    // Opens checkout for the given branch with null as the second argument.
    val onProductDetailsClick = remember(navigator) {
        { branchId: Long ->
            navigator.navigateToCheckout(
                branchId,
                null
            )
        }
    }
    ProductLayout(
        navigator,
        productType,
        state,
        cartState,
        onEvent,
        onCartEvent,
        onCartClick,
        onHelpClick,
        onProfileClick,
        onBackClick,
        onAddProductToCartClick,
        onProductDetailsClick
    )
    // Runs on every recomposition, so handleAuthException is called again each time the screen
    // recomposes while authException stays non-null.
    state.authException?.let { exception ->
        navigator.handleAuthException(exception)
    }
}

/*
 * Shows one product in a bottom sheet. It asks the product view model once to select the product,
 * collects the product and cart states, and passes them with navigation callbacks to
 * ProductLayout. Branch and product clicks first navigate, then report the click as handled to the
 * cart view model. A non-null navigateToCart in the product state opens checkout.
 */
package com.zenrara.branches.presentation.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.ProductViewModel
import com.zenrara.branches.presentation.data.ProductEvent
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.cart.presentation.CartViewModel
import com.zenrara.cart.presentation.data.CartAction
import com.zenrara.cart.presentation.data.CartsViewState

@Composable
fun ProductBottomSheet(
    navigator: BranchesNavigator,
    viewModel: ProductViewModel,
    cartViewModel: CartViewModel,
    branchId: Long?,
    productId: String?,
    productType: ProductType = ProductType.PHYSICAL
) {
    // The default states are shown until each flow emits.
    val productState by viewModel.getState().collectAsState(ProductViewState())
    val cartState by cartViewModel.state.collectAsState(CartsViewState())

    // The Unit key runs this once while the sheet stays composed, so a later change to branchId or
    // productId does not select again. Null ids are sent as 0L and the empty string.
    LaunchedEffect(Unit) {
        viewModel.onEvent(
            ProductEvent.SelectProduct(
                branchId ?: 0L,
                productId ?: "",
                productType
            )
        )
    }

    // The navigation runs before OnBranchClickHandled is sent.
    fun addToCart(brandId: Long) {
        navigator.navigateToBranch(brandId)
        cartViewModel.onEvent(CartAction.OnBranchClickHandled)
    }

    fun addProductToCart(shopId: Long, productId: String, productType: ProductType) {
        navigator.navigateToProduct(shopId, productId, productType)
        cartViewModel.onEvent(CartAction.OnProductClickHandled)
    }

    // Null is always passed as the second checkout argument.
    fun onProductClick(productId: Long) {
        navigator.navigateToCheckout(productId, null)
    }

    ProductLayout(
        navigator = navigator,
        productType,
        productViewState = productState,
        cartViewState = cartState,
        handleEvent = remember(viewModel) { viewModel::onEvent },
        handleCartEvent = remember(cartViewModel) { cartViewModel::onEvent },
        navigateBack = { navigator.navigateBack() },
        navigateToHome = { navigator.navigateToHome() },
        navigateToDigitalProductsScreen = { navigator.openDigital() },
        navigateToCheckout = ::onProductClick,
        navigateToProduct = ::addProductToCart,
        navigateToBranch = ::addToCart
    )

    // Navigate to the cart as soon as the product state asks for it
    val navigateToCart = productState.navigateToCart
    // The value is the key, so this reruns only when navigateToCart changes. The same value twice
    // does not navigate again.
    LaunchedEffect(navigateToCart) {
        if (navigateToCart != null) {
            navigator.navigateToCheckout(navigateToCart, null)
        }
    }
}

package com.zenrara.branches.presentation.product

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember

import com.zenrara.branches.BranchesNavigator
import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.ProductViewModel
import com.zenrara.branches.presentation.data.ProductEvents
import com.zenrara.branches.presentation.data.ProductViewState
import com.zenrara.cart.presentation.CartViewModel
import com.zenrara.cart.presentation.data.CartEvents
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
    // Both states show default view states until their flows first emit.
    val productState by viewModel.getState().collectAsState(ProductViewState())
    val cartState by cartViewModel.getStateHolder().collectAsState(CartsViewState())

    // Keyed on Unit, so the product is selected once when this screen enters composition; later
    // changes to branchId, productId or productType never reselect it. A null branchId is sent as
    // 0 and a null productId as an empty string.
    LaunchedEffect(Unit) {
        viewModel.onEvent(
            ProductEvents.SelectProduct(
                branchId ?: 0L,
                productId ?: "",
                productType
            )
        )
    }

    fun addToCart(brandId: Long) {
        navigator.navigateToBranch(brandId)
        cartViewModel.onEvent(CartEvents.OnBranchClickHandled)
    }

    fun addProductToCart(shopId: Long, productId: String, productType: ProductType) {
        navigator.navigateToProduct(shopId, productId, productType)
        cartViewModel.onEvent(CartEvents.OnProductClickHandled)
    }

    fun onProductClick(productId: Long) {
        navigator.navigateToItem(productId, null)
    }

    // The event callbacks are remembered per view model, so recompositions pass the same function
    // references down.
    productLayoutContent(
        navigator = navigator,
        productType,
        productState = productState,
        cartsViewState = cartState,
        onEvent = remember(viewModel) { viewModel::onEvent },
        cartOnEvent = remember(cartViewModel) { cartViewModel::onEvent },
        onBack = { navigator.navigateBack() },
        onWishlist = { navigator.navigateToWishlist() },
        onBuy = { navigator.navigateToBuy() },
        onProductClick = ::onProductClick,
        addProductToCart = ::addProductToCart,
        addToCart = ::addToCart
    )

    // Navigate to the cart as soon as the product state carries a cart id
    if (productState.getCartId() != null) {
        navigator.navigateToCart(productState.getCartId()!!)
    }
}

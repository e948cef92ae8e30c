/*
 * Holds one immutable snapshot of the cart screen: paged carts, the selected cart, navigation
 * requests, product suggestions, and the loading, empty, error and authentication states. Every
 * field has a default, so CartsViewState() alone is a complete starting state, and changed states
 * can be built with copy().
 */
package com.zenrara.cart.presentation.data

import com.zenrara.cart.domain.model.Cart
import com.zenrara.cart.domain.model.ProductType
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.core.utilities.view.PaginationState

data class CartsViewState(
    val cartListState: PaginationState<UiCartItem> = PaginationState(),
    val selectedCart: UiCartItem? = null,
    val navigateToBranch: NavigateToBranchArgs? = null,
    val navigateToProduct: NavigateToProductArgs? = null,
    val navigateBack: Boolean = false,
    val navigateToHome: Boolean = false,
    val navigateToCheckout: UiCartItem? = null,
    val dismissBranchCart: Boolean = false,
    val showDeleteProductHint: Boolean = false,
    val cartsCountMessage: String = "",
    val showProductsLayout: Boolean = false,
    val products: List<UiProductItem>? = null,
    val productsTitle: String = "",
    val showAllWishlistButton: Boolean = false,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false
) {
    data class NavigateToBranchArgs(
        val branchId: Long,
        val cartType: Cart.CartType
    )

    /**
     * Carries the product id as a String, and the branch id as a Long as in NavigateToBranchArgs.
     */
    data class NavigateToProductArgs(
        val productId: String,
        val branchId: Long,
        val productType: ProductType
    )
}

/*
 * Holds every field the view reads in one value: product data and price texts, cart and variant
 * state, navigation targets, sheet visibility, and loading, auth and error status. Every property
 * has a default, so ProductViewState() is a valid starting state and changes can be made with
 * copy() naming only the altered fields.
 */
package com.zenrara.branches.presentation.data

import com.zenrara.branches.domain.model.BranchProduct
import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class ProductViewState(
    val data: UiBranchProductItem? = null,
    val displayPrice: String = "",
    val isDiscount: Boolean = false,
    val discountLabel: String = "",
    val discountText: String = "",
    val originalDisplayPrice: String = "",
    val images: List<*>? = null,
    val isSoldOut: Boolean = false,
    val productCartCount: Int = 1,
    val isInCart: Boolean = false,
    val variantId: String? = null,
    val selectedImage: BranchProduct.Image? = null,
    val addToCartButtonEnabled: Boolean = true,
    val addVariantToCartButtonEnabled: Boolean = false,

    val navigateToBranch: Long? = null,
    val navigateToProduct: Pair<*, *>? = null,
    val navigateToCart: Long? = null,
    val navigateToCheckout: Long? = null,
    val navigateBack: Boolean = false,

    val isCartVisible: Boolean = false,
    val cartCount: Int = 0,
    var cartId: Long? = null,
    val isShareVisible: Boolean = false,
    val isShareLoading: Boolean = false,
    val shareProductUrl: String? = null,
    val isAddToCartLoading: Boolean = false,
    val updateCartSheet: Boolean = false,
    val showVariantsBottomSheet: Boolean = false,
    val showSimilarProductsSheet: Boolean = false,
    val userDismissedSimilarProductsSheet: Boolean = false,

    val uiCartProductItem: UiCartProductItem? = null,
    val uiCartItem: UiCartItem? = null,

    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isLoading: Boolean = false,
    val isEmpty: Boolean = false,
)

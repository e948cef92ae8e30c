package com.zenrara.branches

import com.zenrara.branches.domain.model.ProductType
import com.zenrara.branches.presentation.data.BranchesViewState
import com.zenrara.core.utilities.network.AuthenticationException

/** What the branches screens (stores, store, products, digital cards) ask of the app's navigation. */
interface BranchesNavigator {
    fun navigateBack()

    /** The session ended: the user signs in again. */
    fun handleAuthException(authenticationException: AuthenticationException?)

    fun navigateToHome()

    /** Opens a store (branch) by its id. */
    fun navigateToBranch(branchId: Long)

    fun openDigital()

    fun navigateToWebView(url: String)

    /** Opens the delivery location picker. */
    fun navigateToChangeLocation()

    /** Opens the order confirmation of a cart, with the order's note. */
    fun navigateToCheckout(cartId: Long, orderNote: String?)

    fun navigateToProduct(branchId: Long, productId: String, productType: ProductType)

    /** Opens the shipping type choice with [selectedShippingType] chosen. */
    fun navigateToShippingTypes(selectedShippingType: BranchesViewState.ShippingType)

    /** Gives the chosen shipping type back to the screen below and closes the choice. */
    fun onShippingTypeSelected(selectedShippingType: BranchesViewState.ShippingType)
}

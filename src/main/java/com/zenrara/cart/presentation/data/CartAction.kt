/*
 * Defines the events the cart screen can raise as a sealed hierarchy, so a when over CartAction
 * can be checked for every case. Cases carrying data hold cart or product ids, a cart type, UI
 * items or text. Cases without data are data objects, several of them named On...Handled.
 */
package com.zenrara.cart.presentation.data

import com.zenrara.cart.domain.model.Cart

sealed class CartAction {
    /**
     * Cases with data are plain classes, so two instances with equal fields are not equal under
     * ==, unlike the data objects.
     */
    class CartLoaded(val cartId: Long) : CartAction()
    data object LoadMore : CartAction()
    data object OnBranchClickHandled : CartAction()
    class CartTypeChanged(val cartId: Long, val cartType: Cart.CartType) : CartAction()
    class CartDismiss(val cartId: Long) : CartAction()
    data object OnCartDismissHandled : CartAction()
    class CartItemClicked(val uiCartItem: UiCartItem) : CartAction()
    data object OnCheckoutHandled : CartAction()
    class ProductSelected(val uiCartProductItem: UiCartProductItem) : CartAction()
    class ProductRemoved(val uiCartProductItem: UiCartProductItem) : CartAction()
    data object OnProductClickHandled : CartAction()
    class CartLoad(
        val integrationId: String,
        val cartId: Long,
        val cartType: Cart.CartType
    ) : CartAction()

    class ProductIds(val firstId: Long, val secondId: Long) : CartAction()
    data object OnProductDeleteHintDismiss : CartAction()
    class ProductDelete(val integrationId: String, val cartId: Long) : CartAction()
    data object OnStartShoppingClickHandled : CartAction()
    data object OnStartShoppingClicked : CartAction()
    /**
     * The text is nullable, so handlers must accept an update with no text.
     */
    class ItemUpdate(val itemId: Long, val text: String?) : CartAction()
}

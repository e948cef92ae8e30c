/*
 * Navigation targets for the cart, held in CartState.navigationEvent: an empty cart, or a
 * restaurant with optional menu items, with or without an order total.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.manipulator

import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList

sealed interface CartContext{
    object EmptyCart: CartContext
    class CartWithTotal(val restaurant: CartRestaurant, val total: Double, val menuItems: CatalogCartMenuItemsList?): CartContext
    class CartWithMenu(val restaurant: CartRestaurant, val menuItems: CatalogCartMenuItemsList?): CartContext
}

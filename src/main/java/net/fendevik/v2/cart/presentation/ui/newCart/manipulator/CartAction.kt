/*
 * Lists the actions the cart screen can dispatch: singleton objects for commands that take no
 * arguments, and classes that carry the affected CartItem or the note text.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.manipulator

import net.fendevik.v2.cart.presentation.model.cart.CartItem

sealed interface CartAction {
    object ReorderAll : CartAction
    object ClearCart : CartAction
    object ApplyCoupon : CartAction
    object Checkout : CartAction
    class DuplicateItem(val item: CartItem) : CartAction
    class ItemClick(val item: CartItem) : CartAction
    class RemoveItem(val item: CartItem) : CartAction
    class EditItem(val item: CartItem) : CartAction
    class UpdateNote(val note: String) : CartAction
}

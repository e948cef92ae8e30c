package net.fendevik.feature.grocery

/**
 * Action carrying the cart item that was tapped.
 */
class ItemClickEvent(val item: CartItem) : GroceryItemsAction

package net.fendevik.feature.grocery

/**
 * The cart was opened from the grocery items screen (logged as CART_OPENED).
 */
data object CartOpenedEffect : GroceryItemsAction

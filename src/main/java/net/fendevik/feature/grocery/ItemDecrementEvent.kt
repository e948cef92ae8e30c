package net.fendevik.feature.grocery

/**
 * Wraps a plain item id as a grocery action (one fewer of the item).
 */
class ItemDecrementEvent(val itemId: String) : GroceryItemsAction

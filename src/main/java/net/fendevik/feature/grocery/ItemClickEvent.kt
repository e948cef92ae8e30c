package net.fendevik.feature.grocery

/**
 * Action carrying the grocery item that was tapped or stepped up.
 */
class ItemClickEvent(val item: UIGroceryItem) : GroceryItemsAction

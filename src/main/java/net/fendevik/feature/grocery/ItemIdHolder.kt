/*
 * A GroceryItemsAction that carries only the id of an item.
 */
package net.fendevik.feature.grocery

class ItemIdHolder(val itemId: String) : GroceryItemsAction

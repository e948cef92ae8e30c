/*
 * Wraps a single UIGroceryItem so it can travel as a GroceryUiEvent.
 */
package net.fendevik.feature.grocery

class GroceryItemEvent(val item: UIGroceryItem) : GroceryUiEvent

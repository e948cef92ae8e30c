/*
 * A grocery UI event that carries the identifier of one item.
 */
package net.fendevik.feature.grocery

internal class GroceryItemId(val itemId: String) : GroceryUiEvent {
}

/*
 * Grocery UI event whose only payload is one item id.
 */
package net.fendevik.feature.grocery

class ItemIdRequest(
    val itemId: String
) : GroceryUiEvent

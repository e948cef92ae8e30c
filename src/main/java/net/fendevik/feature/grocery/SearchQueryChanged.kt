package net.fendevik.feature.grocery

/**
 * The new search text as typed, sent by the store screen and by the grocery items screen. As a
 * data class, two events with the same query compare equal.
 */
data class SearchQueryChanged(val query: String) : GroceryUiEvent, GroceryItemsAction

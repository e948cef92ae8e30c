package net.fendevik.feature.grocery

/**
 * Action carrying the new search text as typed.
 */
data class SearchQueryChanged(val query: String) : GroceryItemsAction

package net.fendevik.feature.grocery

/**
 * As a data class, two events with the same query compare equal.
 */
data class SearchQueryChanged(val query: String) : GroceryUiEvent

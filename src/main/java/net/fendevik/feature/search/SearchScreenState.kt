/*
 * Holds the search screen's whole UI state as one immutable snapshot: the query and history, the
 * tabs and the selected tab, a loading and a loaded flag for each result list, and saved scroll
 * positions so every list can be restored.
 */
package net.fendevik.feature.search

import net.fendevik.core.common.data.FendevikError

/**
 * Each of the four lists stores a paired first-visible index and offset.
 */
data class SearchScreenState(
    val error: FendevikError?,
    val query: String?,
    val isSearching: Boolean,
    val selectedTab: SearchTab?,
    val isRestaurantsLoading: Boolean,
    val restaurantsListLoaded: Boolean,
    val isGroceriesLoading: Boolean,
    val groceriesListLoaded: Boolean,
    val isMenuItemsLoading: Boolean,
    val menuItemsListLoaded: Boolean,
    val isGroceryItemsLoading: Boolean,
    val groceryItemsListLoaded: Boolean,
    val searchHistory: List<String>,
    val searchTabs: List<SearchTab>,
    val restaurantsScrollIndex: Int,
    val restaurantsScrollOffset: Int,
    val restaurantsItemsScrollIndex: Int,
    val restaurantsItemsScrollOffset: Int,
    val groceryScrollIndex: Int,
    val groceryScrollOffset: Int,
    val groceryItemsScrollIndex: Int,
    val groceryItemsScrollOffset: Int,
)

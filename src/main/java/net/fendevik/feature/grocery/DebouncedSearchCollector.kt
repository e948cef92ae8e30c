package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Handles debounced search for menu items, triggering searches after user stops typing
 */
private class DebouncedSearchCollector(
    private val owner: GroceryViewModel
) {

    suspend fun collectSearch() {
        // Text must stay unchanged for 700 ms before it passes. Repeated queries are dropped, and
        // collectLatest cancels a running search when a newer query arrives.
        SearchQueryFlow(
            SearchTextFlow(owner.searchTextState.debounce(700))
                .distinctUntilChanged()
        ).collectLatest(SearchQueryCollector(owner))
    }
}

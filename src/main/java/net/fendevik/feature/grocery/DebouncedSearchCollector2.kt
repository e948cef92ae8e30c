/*
 * Runs the search step once a query has stayed unchanged for 700 ms and differs from the last one.
 * A newer query cancels any search still running.
 */
package net.fendevik.feature.grocery

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun DebouncedSearchCollector2(
    viewModel: GroceryStoreViewModel
) {
    viewModel.searchQuery.debounce(700)
        .distinctUntilChanged()
        .collectLatest { query ->
            SearchQuerySuspendLambda(viewModel, query).invokeSuspend()
        }
}

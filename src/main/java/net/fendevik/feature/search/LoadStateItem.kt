/*
 * Wraps a paging list and a retry callback as a LazyItemScope content function whose invocation
 * passes both to handleError and ignores the item scope itself.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.paging.compose.LazyPagingItems

internal class LoadStateItem(
    val onRetry: (net.fendevik.feature.search.SearchUiEvent) -> Unit,
    val items: LazyPagingItems<*>,
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override operator fun invoke(itemScope: LazyItemScope) {
        handleError(items = items, onRetry = onRetry)
    }
}

/*
 * Renders one recent search as a chip in a staggered grid; clicking it passes that search's text
 * back.
 */
package net.fendevik.feature.search

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

class RecentSearchItemContent(
    private val items: List<String>,
    private val onItemClick: (String) -> Unit,
) {
    @Composable
    fun itemContent(scope: LazyStaggeredGridItemScope, index: Int) {
        // index must be within items, or this lookup throws.
        val it = items[index]
        SearchChip(text = it, onClick = { onItemClick(items[index]) })
    }
}

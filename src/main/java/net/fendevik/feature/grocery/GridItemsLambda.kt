package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Span provider that resolves the span of the item at the given index.
class GridItemsLambda(
    val itemContent: LazyGridItemSpanScope.(index: Int, item: Any) -> GridItemSpan,
    val items: List<Any>
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    override fun invoke(
        span: LazyGridItemSpanScope,
        index: Int
    ): GridItemSpan {
        // Reads items[index], so an index outside the list throws. items must match the grid's
        // item count.
        return itemContent.invoke(span, index, items[index])
    }
}

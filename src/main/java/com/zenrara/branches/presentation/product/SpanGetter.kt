package com.zenrara.branches.presentation.product

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

/**
 * Maps an item index to the grid span of the item at that index.
 */
class SpanGetter(
    private val span: LazyGridItemSpanScope.(Any?) -> GridItemSpan,
    private val items: List<Any?>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * Index must be within items. The grid's span scope becomes the receiver of span, e.g. index 0
     * calls span with that scope and items[0].
     */
    fun getSpan(scope: LazyGridItemSpanScope, it: Int): GridItemSpan {
        return span(scope, items[it])
    }

    override fun invoke(p1: LazyGridItemSpanScope, p2: Int): GridItemSpan {
        return getSpan(p1, p2)
    }
}

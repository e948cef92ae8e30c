/*
 * Maps each emitted index of listState to a category position, writes it to counter, and scrolls
 * scrollState there when needed. Scrolls are launched in scope, so emit does not wait for them.
 */
package net.fendevik.newmenupage.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

class ScrollToCategoryCollector(
    private val listState: LazyListState,
    private val scope: CoroutineScope,
    private val menuState: State<MenuPageState>,
    private val counter: MutableIntState,
    private val scrollState: LazyListState,
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        handleIndexChange(index = value)
    }

    private suspend fun handleIndexChange(index: Int) {
        val layoutInfo = listState.layoutInfo
        val lastItem = layoutInfo.visibleItemsInfo.lastOrNull()

        // Check if the last item is visible
        if (lastItem != null && lastItem.index == layoutInfo.totalItemsCount - 1) {
            val numOfCategories = getMenuDetails(menuState).catalog?.categories?.size
            counter.writeCounter(num = if (numOfCategories != null && numOfCategories > 0) numOfCategories - 1 else 0)
            scope.launch {
                scrollState.scrollToItem(getCounter(counter))
            }
        } else {
            var counterT = 0
            getMenuDetails(menuState).catalog?.let { catalog ->
                var i = 0
                catalog.categories.forEach { category ->
                    counterT++
                    i += category.items.size
                    // i is the running item count. With categories of 3 and 4 items, index 4 gives
                    // category 0 (4 < 5), and index 6 gives category 1 (6 < 9).
                    if (index < (i + 2)) {
                        counter.writeCounter(num = counterT - 1)
                        val visibleItemsIndices =
                            scrollState.layoutInfo.visibleItemsInfo.map { it.index }

                        // Scrolls only when that position is not already visible.
                        if (counterT - 1 !in visibleItemsIndices) {
                            scope.launch {
                                scrollState.scrollToItem(counterT - 1)
                            }
                        }
                        return@let // Using `return@let` to stop iterating once condition is met
                    }
                }
            }
        }
    }
}

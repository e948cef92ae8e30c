/*
 * Suspending action that jumps the lazy list straight to the given index, without animation; the
 * scope argument is unused.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class ScrollToItemSuspend(private val state: LazyListState, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.scrollToItem(index)
    }
}

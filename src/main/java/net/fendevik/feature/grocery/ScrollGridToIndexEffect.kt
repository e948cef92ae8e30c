package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.grid.LazyGridState
import kotlinx.coroutines.delay

/**
 * Scrolls a [LazyGridState] to a specific index with a slight delay.
 * This function should be called from a coroutine context.
 */
suspend fun ScrollGridToIndexEffect(state: LazyGridState, index: Int) {
    // Waits 100 ms before scrolling; cancelling during the wait skips the scroll.
    delay(100)
    state.scrollToItem(index)
}

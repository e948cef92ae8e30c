/*
 * Jumps the list without animation to menuSectionIndex, or to index 0 when null.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.lazy.LazyListState

class ScrollToIndexEffect(
    private val listState: LazyListState,
    private val viewModel: MenuItemDetailsState,
) {
    suspend operator fun invoke() {
        listState.scrollToItem(index = viewModel.menuSectionIndex ?: 0)
    }
}

package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.foundation.lazy.LazyListState

// Scrolls to the stored index and stores the index that was visible before.
internal suspend fun SaveScrollPositionOnPageChange(
    viewModel: SearchViewModel,
    listState: LazyListState
) {
    // Read before scrolling, because after scrollToItem this would equal the stored index.
    val scrollIndex = listState.firstVisibleItemIndex
    listState.scrollToItem(viewModel.pageNumber.value)
    viewModel.pageNumber.intValue = scrollIndex
}

/*
 * Jumps the list, without animation, to the item index stored in the view model's pageNumber.
 */
package net.fendevik.searchresults.presentation.keywordsearch

import androidx.compose.foundation.lazy.LazyListState

internal suspend fun ScrollToIndexEffect(
    listState: LazyListState,
    viewModel: SearchViewModel
) {
    viewModel.pageNumber.value.let { page ->
        listState.scrollToItem(page)
    }
}

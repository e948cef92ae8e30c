/*
 * Scrolls a lazy list to the filter tag that has a given id.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.lazy.LazyListState

suspend fun FeatureHomeScreenScrollToItemSuspend(

    tags: List<*>,

    listState: LazyListState,

    tagId: Int

) {

    // Every element is cast to FilterTag. An id that matches nothing gives -1, which falls back to
    // index 0.
    val index = tags.indexOfFirst { (it as FilterTag).id == tagId }.takeIf { it >= 0 } ?: 0
    listState.scrollToItem(index, scrollOffset = 0)

}

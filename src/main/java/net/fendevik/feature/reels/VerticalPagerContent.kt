/*
 * Renders one page of the vertical reel pager. It looks up the UIReel at the page index and, once
 * that reel is loaded, passes it with the shared player, pager state, flags and callbacks to
 * reelPageContent. A null item, such as a placeholder, leaves the page empty.
 */
package net.fendevik.feature.reels

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.paging.compose.LazyPagingItems
import kotlinx.coroutines.CoroutineScope

@UnstableApi
private class VerticalPagerContent(
    val items: LazyPagingItems<UIReel>,
    val player: Player,
    val pagerState: PagerState,
    val autoPlay: Boolean,
    val showControls: Boolean,
    val scope: CoroutineScope,
    val onPageChanged: (Int) -> Unit,
    val onReelContent: ReelContent,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // Indexing LazyPagingItems also reports access at this position to the paging library,
        // which can trigger loading more pages.
        val reel = items[page]

        if (reel != null) {
            reelPageContent(
                player = player,
                reel = reel,
                pagerState = pagerState,
                page = page,
                autoPlay = autoPlay,
                showControls = showControls,
                scope = scope,
                onPageChanged = onPageChanged,
                onReelContent = onReelContent
            )
        }
    }
}

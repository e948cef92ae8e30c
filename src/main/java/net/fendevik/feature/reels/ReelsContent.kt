/*
 * Lays out the reels screen as a full-size black box that centres its children. The vertical video
 * pager comes first, and the paging-state overlay follows it. Both receive the same
 * LazyPagingItems, so the videos and the loading, error or footer state come from one paging
 * source. All constructor values pass through unchanged to these two children.
 */
package net.fendevik.feature.reels

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems

class ReelsContent(
    private val modifier: Modifier,
    private val player: androidx.media3.common.A,
    private val items: LazyPagingItems<UIReel>,
    private val showPlayer: Boolean,
    private val autoPlay: Boolean,
    private val onReelSelected: (Int) -> Unit,
    private val itemContent: @Composable (Int) -> Unit,
    private val onRetry: () -> Unit,
    private val onAction: () -> Unit,
    private val footer: @Composable () -> Unit
) {
    @Composable
    fun Content(scope: BoxScope) {
        with(scope) {
            Box(
                modifier = modifier.fillMaxSize().background(Color.Black),
                contentAlignment = Alignment.Center
            ) {
                // Declared before HandleReelsState, so in the Box the state overlay is drawn on
                // top of the videos.
                FendevikReelsVerticalVideoPager(
                    player = player,
                    items = items,
                    showPlayer = showPlayer,
                    autoPlay = autoPlay,
                    onReelSelected = onReelSelected,
                    itemContent = itemContent
                )

                HandleReelsState(
                    items = items,
                    onRetry = onRetry,
                    onAction = onAction,
                    footer = footer
                )
            }
        }
    }
}

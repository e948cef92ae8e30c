package net.fendevik.feature.reels

import androidx.compose.animation.core.animate
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.media3.common.Player
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.fendevik.feature.reels.presentation.data.reels.ReelAction

// region Pure functions

private fun pageCount(items: LazyPagingItems<*>) = items.itemCount

// endregion

// region Composable Reel Pager

@Composable
fun FendevikReelsVerticalVideoPager(
    player: Player,
    state: LazyPagingItems<Reel>,
    initialPage: Int = 0,
    autoPlay: Boolean,
    showControls: Boolean,
    onEvent: (ReelEvent) -> Unit,
    reelAction: (ReelAction, Reel) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The lambda reads the live item count, so the page count grows as paging loads more reels.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount(state) })

    VerticalPager(
        state = pagerState,
        modifier = Modifier.fillMaxSize(),
        beyondViewportPageCount = 0,
    ) { page ->
        state[page]?.let { reel ->
            ReelPageContent(
                player = player, reel = reel, pagerState = pagerState, page = page,
                autoPlay = autoPlay, showControls = showControls,
                scope = scope, onEvent = onEvent, reelAction = reelAction,
            )
        }
    }
}

// endregion

// region Private Composables

@Composable
private fun ReelPageContent(
    player: Player, reel: Reel, pagerState: PagerState, page: Int,
    autoPlay: Boolean, showControls: Boolean,
    scope: CoroutineScope, onEvent: (ReelEvent) -> Unit,
    reelAction: (ReelAction, Reel) -> Unit,
) {
    // Double-tap heart animation: tap position, visibility and progress.
    val heartState = remember { mutableStateOf(Triple(Offset.Unspecified, false, 0f)) }

    Box(modifier = Modifier.fillMaxSize()) {
        ReelVideoView(
            player, reel, pagerState, page, autoPlay,
            onDoubleTap = { offset ->
                if (showControls) {
                    // The coroutine outlives the tap callback. `animate` suspends until progress
                    // reaches 1, and then the heart is hidden.
                    scope.launch {
                        heartState.value = Triple(offset, true, 0f)
                        animate(initialValue = 0f, targetValue = 1f) { progress, _ ->
                            heartState.value = Triple(offset, true, progress)
                        }
                        heartState.value = Triple(offset, false, 1f)
                    }
                }
            },
            onDisposed = { onEvent(ReelDisposed(reel)) },
            onViewed = { onEvent(ReelViewed(reel)) },
        )

        ReelContentView(
            reel, showControls,
            onShare = { onEvent(ShareClicked(reel)) },
            onLike = { onEvent(LikeClicked(reel)) },
            onReelAction = { reelAction(it, reel) },
        )

        // Box stacks later children on top, so the heart draws over both the video and the
        // controls.
        likeAnimationOverlay(showControls, heartState.value)

        // Keyed on the whole Triple, so every animation frame restarts this effect. Only the
        // opening frame (visible, progress 0) sends a like, and only when the reel is not liked
        // yet, so a double tap never unlikes.
        LaunchedEffect(heartState.value) {
            val (_, visible, progress) = heartState.value
            if (visible && progress == 0f && !reel.isLiked) onEvent(LikeClicked(reel))
        }
    }
}

@Composable
private fun BoxScope.ReelVideoView(
    player: Player, reel: Reel, pagerState: PagerState, page: Int, autoPlay: Boolean,
    onDoubleTap: (Offset) -> Unit, onDisposed: () -> Unit,
    onViewed: () -> Unit,
) {
    videoPlayer(player, reel, pagerState, page, onViewed, onDoubleTap, { onDisposed() })
    reelsWaterMark(autoPlay)
}

@Composable
private fun BoxScope.ReelContentView(
    reel: Reel, showControls: Boolean,
    onShare: () -> Unit, onLike: () -> Unit,
    onReelAction: (ReelAction) -> Unit,
) {
    Column(modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = EvolvTheme.spacing.horizontalPadding),
            verticalAlignment = Alignment.Bottom,
        ) {
            // weight(1f) gives the footer whatever width the side items leave.
            reelFooter(Modifier.fillMaxWidth().weight(1f), reel, onReelAction)
            sideItems(Modifier, showControls, reel.isLiked, reel.likes, onLike, onShare)
        }
    }
}

// endregion

/*
 * Shows paged reels in a full-screen vertical pager that shares one Player across all pages. The
 * pager takes its size from the paging items and builds a page for each loaded item. Each page
 * stacks the video surface, the footer with side controls, and a heart overlay in one Box. Only
 * the settled page attaches the player and loads media, so the player passes from page to page as
 * the user swipes. Double-tap state is kept per page and drives both the heart animation and a
 * like event.
 */
package net.fendevik.feature.reels

import androidx.compose.animation.core.animate
import androidx.compose.foundation.gestures.detectTapGestures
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
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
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
    state: LazyPagingItems<UIReel>,
    initialPage: Int = 0,
    autoPlay: Boolean,
    showControls: Boolean,
    onEvent: (ReelsBase) -> Unit,
    reelAction: (ReelAction, UIReel) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The count lambda reads itemCount on each call, so the pager grows as more paging data
    // arrives.
    val pagerState = rememberPagerState(initialPage = initialPage, pageCount = { pageCount(state) })

    // With no pages composed beyond the viewport, plus the settled-page check in VideoPlayer,
    // off-screen pages never touch the shared player. Reading state[page] also lets paging load
    // further items, and a null placeholder renders an empty page.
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
    player: Player, reel: UIReel, pagerState: PagerState, page: Int,
    autoPlay: Boolean, showControls: Boolean,
    scope: CoroutineScope, onEvent: (ReelsBase) -> Unit,
    reelAction: (ReelAction, UIReel) -> Unit,
) {
    // Double-tap heart animation: tap position, visibility and progress.
    val heartState = remember { mutableStateOf(Triple(Offset.Unspecified, false, 0f)) }

    Box(modifier = Modifier.fillMaxSize()) {
        ReelVideoView(
            player, reel, pagerState, page, autoPlay,
            onDoubleTap = { offset ->
                if (showControls) {
                    // The animation runs in the scope passed down from the pager. When
                    // showControls is false, a double tap does nothing.
                    scope.launch {
                        // Visible with progress 0 is the marker of a new double tap that the
                        // LaunchedEffect below turns into a like.
                        heartState.value = Triple(offset, true, 0f)
                        animate(initialValue = 0f, targetValue = 1f) { progress, _ ->
                            heartState.value = Triple(offset, true, progress)
                        }
                        // The heart is hidden at the end with progress left at 1, so this final
                        // state can never trigger a like.
                        heartState.value = Triple(offset, false, 1f)
                    }
                }
            },
            onDisposed = { onEvent(ReelsBase.ReelDisposed(reel)) },
        )

        ReelContentView(
            reel, showControls,
            onShare = { onEvent(ReelsBase.ShareClicked(reel)) },
            onLike = { onEvent(ReelsBase.LikeClicked(reel)) },
            onReelAction = { reelAction(it, reel) },
        )

        LikeAnimationOverlay(showControls, heartState.value)

        // The effect restarts on each change of the triple, but only the first frame of a tap
        // fires. For example, a tap on an unliked reel sets (offset, true, 0) and sends
        // LikeClicked, while later frames with progress above 0 are skipped. On a liked reel
        // nothing is sent, so a double tap never unlikes.
        LaunchedEffect(heartState.value) {
            val (_, visible, progress) = heartState.value
            if (visible && progress == 0f && !reel.isLiked) onEvent(ReelsBase.LikeClicked(reel))
        }
    }
}

@Composable
private fun BoxScope.ReelVideoView(
    player: Player, reel: UIReel, pagerState: PagerState, page: Int, autoPlay: Boolean,
    onDoubleTap: (Offset) -> Unit, onDisposed: () -> Unit,
) {
    VideoPlayer(player, reel, pagerState, page, onDoubleTap, onDisposed)
    ReelsWaterMark(autoPlay)
}

/**
 * Only the settled page holds the shared player: it loads the reel's video, from where the reel
 * was left, when the pager settles on it, and reports the reel disposed when the page is left. A
 * single tap pauses or resumes; the play icon shows while the reel is paused.
 */
@Composable
private fun BoxScope.VideoPlayer(
    player: Player, reel: UIReel, pagerState: PagerState, page: Int,
    onDoubleTap: (Offset) -> Unit, onDisposed: () -> Unit,
) {
    // Returning early drops this page's effects once another page settles, which is what runs the
    // onDispose below.
    if (pagerState.settledPage != page) return
    var isPaused by remember { mutableStateOf(false) }

    // Keyed on reelId, the media is set and prepared once per reel, starting at its stored
    // playback position.
    LaunchedEffect(reel.reelId) {
        player.setMediaItem(
            MediaItem.Builder().setUri(reel.videoUrl).setMediaId(reel.reelId).build(),
            reel.playbackPositionMillis,
        )
        player.prepare()
    }
    DisposableEffect(reel.reelId) { onDispose { onDisposed() } }
    // Only the pause state is used; first-frame rendering is ignored.
    PlayerListener(player, onRenderedFirstFrame = {}, isReelPaused = { isPaused = it })

    AndroidView(
        factory = { context ->
            PlayerView(context).apply {
                // The built-in controller is off because taps are handled by the pointerInput
                // below.
                useController = false
                // Zoom mode fills the screen and crops the video instead of letterboxing it.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
            }
        },
        modifier = Modifier
            .fillMaxSize()
            .pointerInput(reel.reelId) {
                // The detector restarts when the reel changes. A single tap toggles playback based
                // on whether the player is playing at that moment.
                detectTapGestures(
                    onDoubleTap = onDoubleTap,
                    onTap = { if (player.isPlaying) player.pause() else player.play() },
                )
            },
        update = { it.player = player },
        onRelease = { it.player = null },
    )
    ReelPlayButton(isHidden = isPaused)
}

@Composable
private fun BoxScope.ReelContentView(
    reel: UIReel, showControls: Boolean,
    onShare: () -> Unit, onLike: () -> Unit,
    onReelAction: (ReelAction) -> Unit,
) {
    // Anchors the overlay to the bottom of the reel, above the navigation bar.
    Column(modifier = Modifier.align(Alignment.BottomCenter).navigationBarsPadding()) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = EvolvTheme.spacing.large),
            verticalAlignment = Alignment.Bottom,
        ) {
            // The footer takes all the width left over, and the side items keep their own width at
            // the right edge.
            ReelFooter(Modifier.fillMaxWidth().weight(1f), reel, onReelAction)
            SideItems(Modifier, showControls, reel.isLiked, reel.likes, onShare, onLike)
        }
    }
}

// endregion

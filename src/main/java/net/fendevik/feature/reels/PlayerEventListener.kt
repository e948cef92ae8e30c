/*
 * Forwards ExoPlayer callbacks into ReelsViewModel's interaction tracking and UI error state. When
 * a first frame renders, it finds the playing reel in the view model's event buffer by media id,
 * records an OPEN event only if that reel differs from selectedLink, and schedules a watched
 * message. A seek transition flushes buffered events and clears selectedLink, so the next rendered
 * reel counts as newly opened. A repeat records watch time. Network connection failures and
 * timeouts start a delayed re-prepare, and any other error is written into the UI state.
 */
package net.fendevik.feature.reels

import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import net.fendevik.core.common.data.FendevikError

private class PlayerEventListener(
    val viewModel: ReelsViewModel,
    val player: ExoPlayer,
) : Player.Listener {

    override fun onRenderedFirstFrame() {
        val mediaId = viewModel.lazyPlayer.value.currentMediaItem?.mediaId
        val reel = viewModel.eventBuffer.find { it.reelId == mediaId }
        if (reel != null) {
            // OPEN is added once per selected reel, so later first frames of the same reel only
            // reschedule the watched message.
            if (viewModel.selectedLink != reel.reelId) {
                val event = viewModel.buildEvent(reel, ReelInteractionType.OPEN)
                viewModel.interactionEvents.add(event)
                viewModel.selectedLink = reel.reelId
            }
            viewModel.scheduleWatchedMessage(reel)
        }
    }

    override fun onMediaItemTransition(
        mediaItem: MediaItem?,
        reason: Int,
    ) {
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_SEEK) {
            viewModel.flushEvents()
            // Reset the selectedLink to null after flushing events
            viewModel.selectedLink = null
        }
        if (reason == Player.MEDIA_ITEM_TRANSITION_REASON_REPEAT) {
            val reelId = mediaItem?.mediaId
            // Nothing is recorded if the repeating item is not in the event buffer.
            val reel = viewModel.eventBuffer.firstOrNull { it.reelId == reelId } ?: return
            viewModel.updateWatchTime(
                reel,
                viewModel.player.currentPosition,
            )
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        if (error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED ||
            error.errorCode == PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT
        ) {
            viewModel.viewModelScope.launch {
                DelayedPlayerPrepare(player).launch()
            }
        }else{
            viewModel.getUiState().update {
                it.copy(
                    error = FendevikError.General(error.localizedMessage)
                )
            }
        }
    }
}

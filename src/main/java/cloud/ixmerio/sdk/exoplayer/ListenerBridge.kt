/*
 * Adapts ExoPlayer's Player.Listener callbacks to an IxmeRioExoPlayer.Listener. Integer states and
 * reasons become SDK enums, VideoSize becomes width and height, PlaybackException becomes
 * PlayerException, and ID3 binary frames become JSON. It also writes each playback state into the
 * wrapper's _playerState, which is what IxmeRioExoPlayer.state returns.
 */
package cloud.ixmerio.sdk.exoplayer

import android.util.Base64
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.extractor.metadata.id3.BinaryFrame
import org.json.JSONObject

class ListenerBridge(val listener: IxmeRioExoPlayer.Listener, private val player:IxmeRioExoPlayer) : Player.Listener {
    // ExoPlayer의 상태가 변경되었을 때 이벤트를 처리하는 메소드
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Stored before notifying, so a listener that reads player.state sees the new value.
        // Unknown integers become SOMETHING.
        player._playerState = when(playbackState) {
            Player.STATE_IDLE -> IxmeRioExoPlayer.State.STATE_IDLE
            Player.STATE_BUFFERING -> IxmeRioExoPlayer.State.STATE_BUFFERING
            Player.STATE_READY -> IxmeRioExoPlayer.State.STATE_READY
            Player.STATE_ENDED -> IxmeRioExoPlayer.State.STATE_ENDED
            else -> IxmeRioExoPlayer.State.SOMETHING
        }
        listener.onPlaybackStateChanged(player._playerState)
    }

    override fun onRenderedFirstFrame() {
        listener.onRenderedFirstFrame()
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        super.onMediaItemTransition(mediaItem, reason)
        // The URI is null when there is no item or it has no local configuration.
        listener.onMediaItemTransition(mediaItem?.localConfiguration?.uri)
    }

    override fun onPlayerError(error: PlaybackException) {
        // Only the cause is passed on, so the PlaybackException itself and its error code do not
        // reach the listener.
        listener.onPlayerError(IxmeRioExoPlayer.PlayerException(error.cause))
    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {
        listener.onSurfaceSizeChanged(width, height)
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        listener.onVideoSizeChanged(videoSize.width, videoSize.height)
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        listener.onPlayWhenReadyChanged(
            playWhenReady,when(reason) {
                Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST -> IxmeRioExoPlayer.PlayWhenReadyChangeReason.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST
                Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS -> IxmeRioExoPlayer.PlayWhenReadyChangeReason.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_FOCUS_LOSS
                Player.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY -> IxmeRioExoPlayer.PlayWhenReadyChangeReason.PLAY_WHEN_READY_CHANGE_REASON_AUDIO_BECOMING_NOISY
                Player.PLAY_WHEN_READY_CHANGE_REASON_REMOTE -> IxmeRioExoPlayer.PlayWhenReadyChangeReason.PLAY_WHEN_READY_CHANGE_REASON_REMOTE
                Player.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM -> IxmeRioExoPlayer.PlayWhenReadyChangeReason.PLAY_WHEN_READY_CHANGE_REASON_END_OF_MEDIA_ITEM
                else -> IxmeRioExoPlayer.PlayWhenReadyChangeReason.SOMETHING
            }
        )
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        listener.onIsPlayingChanged(isPlaying)
    }

    /**
     * Only BinaryFrame entries are kept, each as frame id mapped to Base64 without line breaks. A
     * later frame with the same id overwrites an earlier one. When no BinaryFrame is present, the
     * listener is still called, with null.
     */
    override fun onMetadata(metadata: Metadata) {
        var obj: JSONObject? = null
        for (i in 0 until metadata.length()) {
            val entry = metadata[i]
            if (entry is BinaryFrame) {
                if (obj == null) {
                    obj = JSONObject()
                }
                obj.put(
                    entry.id,
                    Base64.encodeToString(entry.data, Base64.NO_WRAP)
                )
            }
        }
        listener.onMetadata(obj)
    }
}

/*
 * Acts only when the music stream's volume is zero. It then marks the preview muted and sends
 * VIDEO_MUTED to the handler with the current item and index.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.media.AudioManager

private class VideoMutedCallback(
    private val context: Context,
    private val preview: IxmeRioShortformPreview,
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        // If no AudioManager is available, the callback returns without doing anything.
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager ?: return
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
            preview.muted = true
            // The index is always sent, even when getOrNull finds no item for it and shortsInfo is
            // null.
            preview.handler?.onEvent(
                context,
                null,
                IxmeRioShortformPlayerEventCommand.VIDEO_MUTED.name,
                IxmeRioShortformMessageShortsInNative(
                    shortsInfo = preview.shortsList.getOrNull(preview.playerView.currentMediaItemIndex),
                    index = preview.playerView.currentMediaItemIndex
                ).toMap(),
            )
        }
    }
}

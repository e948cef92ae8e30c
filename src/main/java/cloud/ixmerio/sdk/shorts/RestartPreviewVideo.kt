/*
 * After a 300 ms delay, seeks the preview's player to (0, 0) and starts playback again.
 */
package cloud.ixmerio.sdk.shorts

import kotlinx.coroutines.delay

private suspend fun restartPreviewVideo(preview: IxmeRioShortformPreview) {
    delay(300)
    preview.playerView.seekTo(0, 0)
    preview.playerView.playVideo()
}

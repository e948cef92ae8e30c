/*
 * After a 300 ms pause, rewinds the player to zero and plays again.
 */
package cloud.ixmerio.sdk

import kotlinx.coroutines.delay

internal suspend fun IxmeRioPreview.restartPlayback() {
    delay(300)
    playerView.seekTo(0L)
    playerView.playVideo()
}

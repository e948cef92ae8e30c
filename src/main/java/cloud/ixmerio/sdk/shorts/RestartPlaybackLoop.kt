/*
 * Sends the web view a loop notice, seeks and plays, then reports time 0. Each message carries the
 * data's srn and the current item's URL.
 */
package cloud.ixmerio.sdk.shorts

import cloud.ixmerio.sdk.network.response.IxmeRioShortformCardNormalData
import cloud.ixmerio.sdk.network.response.IxmeRioShortformData
import kotlinx.coroutines.delay

/** Restarts the current video from the start after a short pause and notifies the web view. */
internal suspend fun restartPlaybackLoop(
    holder: IxmeRioShortformAdapter.BasePlayerViewHolder,
    data: IxmeRioShortformData,
    list: List<IxmeRioShortformCardNormalData>?
) {
    // Suspends without blocking; cancellation here skips every step after.
    delay(300)
    // A null list or out-of-range index gives a null URL instead of throwing.
    holder.webView?.notifyVideoLooped(
        IxmeRioShortformMessageOnVideoLooped(
            data.srn,
            list?.getOrNull(holder.player.getCurrentMediaItemIndex())?.videoUrl
        )
    )
    holder.player.seekTo(0, 0L)
    holder.player.playVideo()
    // Reads the index again after the seek, so the URL matches the item now loaded.
    holder.webView?.notifyVideoTimeUpdated(
        IxmeRioShortformMessageOnVideoTimeUpdated(
            data.srn,
            list?.getOrNull(holder.player.getCurrentMediaItemIndex())?.videoUrl,
            0.0
        )
    )
}

/*
 * Sends LikeClicked for the reel when the visibility state holds a specified offset and the reel
 * is not yet liked. Otherwise it does nothing.
 */
package net.fendevik.feature.reels

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

private class VisibilityCheckEffect(
    private val reel: UIReel,
    private val onReelEvent: (ReelEvent) -> Unit,
    private val visibilityState: State<Triple<Offset, Boolean, Float>>
) {
    suspend operator fun invoke() {
        if (visibilityState.value.first != Offset.Unspecified) {
            if (!reel.isLiked) {
                onReelEvent(LikeClicked(reel))
            }
        }
    }
}

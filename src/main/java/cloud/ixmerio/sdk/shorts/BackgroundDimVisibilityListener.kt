/*
 * Hides or shows the preview's top dim once, on the first layout pass where the preview is at
 * least 10 px tall.
 */
package cloud.ixmerio.sdk.shorts

import android.view.View
import android.view.ViewTreeObserver
import cloud.ixmerio.sdk.common.extension.dpToPx

private class BackgroundDimVisibilityListener(
    private val preview: IxmeRioShortformPreview,
    private val showWhilePlaying: Boolean,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Returning here keeps the listener attached, so it runs again on the next layout pass.
        if (preview.height < 10) return

        val previewHeight = preview.height.toFloat()
        val threshold = 60.dpToPx(preview.context)

        // Below 60 dp the dim keeps its current visibility, though the listener is still removed.
        if (previewHeight >= threshold) {
            if (showWhilePlaying && preview.playerView.isPlaying) {
                preview.backgroundTopDim.visibility = View.VISIBLE
            } else {
                preview.backgroundTopDim.visibility = View.GONE
            }
        }

        preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}

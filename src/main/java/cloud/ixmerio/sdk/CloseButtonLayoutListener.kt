package cloud.ixmerio.sdk

import android.view.View
import android.view.ViewTreeObserver
import cloud.ixmerio.sdk.common.extension.dpToPx

/**
 * A one-shot layout listener that sets the top dim once the preview has a usable height.
 */
class CloseButtonLayoutListener(
    private val preview: IxmeRioPreview,
    private val showWhenPlaying: Boolean
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Heights under 10 px return without removing the listener, so a later layout pass
        // retries.
        if (preview.height < 10) return
        // Too short previews keep the dim as it is, but the listener is still removed
        if (!(preview.height < 60.dpToPx(preview.context))) {
            // When showWhenPlaying is set, the dim shows only while playing.
            preview.backgroundTopDim.visibility =
                if (showWhenPlaying && preview.playerView.isPlaying) View.VISIBLE else View.GONE
        }
        preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}

package cloud.ixmerio.sdk

import android.view.ViewGroup
import android.view.ViewTreeObserver
import cloud.ixmerio.sdk.common.extension.dpToPx

/**
 * One-shot layout listener that sets the close button margins once the preview has a usable
 * height, then unregisters itself.
 */
internal class PreviewGlobalLayoutListener(
    private val preview: IxmeRioPreview): ViewTreeObserver.OnGlobalLayoutListener{

    override fun onGlobalLayout() {
        // Heights under 10 px count as not laid out yet. The listener stays registered and retries
        // on the next layout pass.
        if (preview.height < 10) return
        // The init listener fires once, because every path past the height check unregisters.
        preview.onInitializeListener?.onInit(preview)
        // Previews shorter than 200dp get 6dp margins; taller ones get 8dp.
        if (preview.height.toFloat() < 200.dpToPx(preview.context)) {
            // Without margin layout params, the listener unregisters and leaves the margins
            // unchanged.
            val params = (preview.closeButton.layoutParams as? ViewGroup.MarginLayoutParams)
                ?: run {
                    preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    return
                }
            params.setMargins(
                6.dpToPx(preview.context).toInt(),
                6.dpToPx(preview.context).toInt(),
                6.dpToPx(preview.context).toInt(),
                6.dpToPx(preview.context).toInt()

            )
        } else {
            val params = (preview.closeButton.layoutParams as? ViewGroup.MarginLayoutParams)
                ?: run {
                    preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    return
                }
            params.setMargins(
                8.dpToPx(preview.context).toInt(),
                8.dpToPx(preview.context).toInt(),
                8.dpToPx(preview.context).toInt(),
                8.dpToPx(preview.context).toInt()

            )
        }
        preview.viewTreeObserver.removeOnGlobalLayoutListener(this)

    }
}

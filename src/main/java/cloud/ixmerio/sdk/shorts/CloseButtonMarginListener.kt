/*
 * Sets the close button's margins once, after the preview has a real height: 6 dp on every side
 * for previews under 200 dp, 8 dp otherwise.
 */
package cloud.ixmerio.sdk.shorts

import android.view.ViewGroup
import android.view.ViewTreeObserver
import cloud.ixmerio.sdk.common.extension.dpToPx

private class CloseButtonMarginListener(
    private val preview: IxmeRioShortformPreview
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Returning before removal leaves the listener attached, so a preview under 10 px tall
        // waits for a later layout pass.
        if (preview.height < 10) return

        val height = preview.height.toFloat()
        val threshold = 200.dpToPx(preview.context)

        // If the button's params carry no margins, the listener detaches without changing
        // anything.
        val layoutParams = preview.closeButton.layoutParams as? ViewGroup.MarginLayoutParams
            ?: run {
                preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
                return
            }

        // Smaller previews get a tighter close button margin
        if (height < threshold) {
            // For example, a 150 dp tall preview falls here and gets 6 dp margins on all four
            // sides.
            val margin = 6.dpToPx(preview.context).toInt()
            layoutParams.setMargins(margin, margin, margin, margin)
        } else {
            val margin = 8.dpToPx(preview.context).toInt()
            layoutParams.setMargins(margin, margin, margin, margin)
        }
        // Assigning the params back makes the view apply the new margins.
        preview.closeButton.layoutParams = layoutParams
        preview.viewTreeObserver.removeOnGlobalLayoutListener(this)
    }
}

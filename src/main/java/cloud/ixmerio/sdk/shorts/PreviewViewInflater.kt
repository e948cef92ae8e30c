/*
 * Inflates the CardViewHolder.layoutId layout into the preview. With a root given, the view is
 * attached and the preview itself is returned.
 */
package cloud.ixmerio.sdk.shorts

import android.content.Context
import android.view.View

private class PreviewViewInflater(
    private val context: Context,
    private val preview: IxmeRioShortformPreview,
) : () -> View {
    override fun invoke(): View {
        return View.inflate(context, CardViewHolder.layoutId, preview)
    }
}

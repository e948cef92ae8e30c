/*
 * Inflates the preview layout with the preview itself as parent, so the layout is attached to it.
 */
package cloud.ixmerio.sdk

import android.content.Context
import android.view.View

internal fun inflateView(context: Context, preview: IxmeRioPreview) = View.inflate(
    context,
    R.layout.ixmerio_common_view_preview_followtv,
    preview
)

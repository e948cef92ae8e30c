/*
 * Container that inflates CommonLayouts.layout_item_common into itself and exposes the ProgressBar
 * found there through progress.
 */
package cloud.ixmerio.sdk.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import cloud.ixmerio.sdk.common.CommonIds
import cloud.ixmerio.sdk.common.CommonLayouts

internal class IxmeRioCommonProgressBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * This is lazy so the lookup runs only after init has inflated the layout; the !! throws if no
     * view has that id.
     */
    private val progressDelegate : ProgressBar by lazy { findViewById<ProgressBar>(CommonIds.toolbar)!! }

    val progress : ProgressBar
        get() = progressDelegate

    init {
        View.inflate(context, CommonLayouts.layout_item_common, this)
    }
}

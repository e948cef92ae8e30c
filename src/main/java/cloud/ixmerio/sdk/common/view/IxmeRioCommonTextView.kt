/*
 * TextView that sets its typeface from IxmeRioCommon.typefaceLiveData whenever that emits,
 * provided its context is a LifecycleOwner, and turns off font padding.
 */
package cloud.ixmerio.sdk.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import cloud.ixmerio.sdk.common.IxmeRioCommon

@Keep
open class IxmeRioCommonTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {
    init {
        (context as? LifecycleOwner)?.also { lifecycleOwner ->
            IxmeRioCommon.typefaceLiveData.observe(lifecycleOwner) {
                typeface = it
            }
        }
        includeFontPadding = false
    }
}

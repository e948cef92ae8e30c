/*
 * EditText that applies each typeface emitted by IxmeRioCommon.typefaceLiveData, observed for the
 * lifetime of a LifecycleOwner context, and turns off extra font padding.
 */
package cloud.ixmerio.sdk.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.LifecycleOwner
import cloud.ixmerio.sdk.common.IxmeRioCommon

@Keep
open class IxmeRioCommonEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    init {
        (context as? LifecycleOwner)?.also { lifecycleOwner ->
            IxmeRioCommon.typefaceLiveData.observe(lifecycleOwner) {
                typeface = it
            }
        }
        // Drops the extra space the font adds above and below the text.
        includeFontPadding = false
    }
}

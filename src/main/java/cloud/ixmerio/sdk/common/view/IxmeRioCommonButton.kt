/*
 * Button that follows the shared typeface LiveData when its context is a LifecycleOwner, and turns
 * off state-list animation, extra font padding and forced upper case.
 */
package cloud.ixmerio.sdk.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.LifecycleOwner
import cloud.ixmerio.sdk.common.IxmeRioCommon

@Keep
open class IxmeRioCommonButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        (context as? LifecycleOwner)?.also { lifecycleOwner ->
            IxmeRioCommon.typefaceLiveData.observe(lifecycleOwner) {
                typeface = it
            }
        }

        setStateListAnimator(null)
        includeFontPadding = false
        isAllCaps = false
    }
}

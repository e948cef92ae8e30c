package cloud.ixmerio.sdk.common

import android.view.WindowManager
import androidx.annotation.Keep

/**
 * How a shortform screen's window reacts to the keyboard; [mode] is the window soft input mode.
 */
@Keep
enum class IxmeRioSoftInputMode(val mode: Int) {
    ADJUST_RESIZE(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE),
    ADJUST_PAN(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN),
    ADJUST_NOTHING(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
}

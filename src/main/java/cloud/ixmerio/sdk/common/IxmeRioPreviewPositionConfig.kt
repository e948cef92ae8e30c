package cloud.ixmerio.sdk.common

import androidx.annotation.Keep

/**
 * The screen corner where a floating preview first appears.
 */
@Keep
enum class IxmeRioPreviewPositionConfig {
    TOP_LEFT,
    TOP_RIGHT,
    BOTTOM_LEFT,
    BOTTOM_RIGHT
}

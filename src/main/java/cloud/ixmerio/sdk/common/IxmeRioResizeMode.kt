package cloud.ixmerio.sdk.common

import androidx.annotation.Keep

/**
 *
 * mode of the player video
 */
@Keep
enum class IxmeRioResizeMode {
    CENTER_CROP,
    FIT
}

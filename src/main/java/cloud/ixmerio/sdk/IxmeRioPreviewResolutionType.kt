package cloud.ixmerio.sdk

import androidx.annotation.Keep

/**
 * Which stream a floating preview plays: the light preview stream or the live stream itself.
 */
@Keep
enum class IxmeRioPreviewResolutionType {
    PREVIEW,
    LIVE
}

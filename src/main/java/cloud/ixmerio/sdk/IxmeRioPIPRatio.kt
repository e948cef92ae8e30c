package cloud.ixmerio.sdk

import androidx.annotation.Keep

/**
 * The picture-in-picture window shape, given for portrait (width x height).
 */
@Keep
enum class IxmeRioPIPRatio {
    RATIO_9X16,
    RATIO_1X1,
    RATIO_1X2,
    RATIO_2X3,
    RATIO_3X4
}

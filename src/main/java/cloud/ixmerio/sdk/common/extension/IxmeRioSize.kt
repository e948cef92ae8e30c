package cloud.ixmerio.sdk.common.extension

import androidx.annotation.Keep

/**
 * Keep stops shrinkers from removing or renaming this class and its fields.
 */
@Keep
data class IxmeRioSize(

    /**
     * width size
     */
    val width: Int,

    /**
     * height size
     */
    val height: Int,
)

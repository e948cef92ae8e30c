package cloud.ixmerio.sdk.common.utils

import androidx.annotation.Keep

/**
 * The transport of the active network; the player page receives it by name.
 */
@Keep
enum class IxmeRioNetworkType {
    WIFI,
    CELLULAR,
    ETHERNET,
    NONE
}

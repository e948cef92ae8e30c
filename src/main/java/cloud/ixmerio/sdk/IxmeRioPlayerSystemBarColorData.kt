package cloud.ixmerio.sdk

import androidx.annotation.Keep

/**
 * System bar colours of the player window; -1 leaves the theme's colour.
 */
@Keep
class IxmeRioPlayerSystemBarColorData {
    var statusBarColor: Int = -1
    var navigationBarColor: Int = -1
}

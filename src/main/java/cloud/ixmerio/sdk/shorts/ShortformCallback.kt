package cloud.ixmerio.sdk.shorts

import android.view.View

/**
 * The shortform view that an event came from, as handlers receive it.
 */
interface ShortformCallback {
    val view: View
}

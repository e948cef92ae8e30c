/*
 * Handler that startPlayerActivity installs when none is set; it ignores navigation.
 */
package cloud.ixmerio.sdk

import android.content.Context

internal class NoOpHandler : IxmeRioHandler() {
    override fun handleNavigation(context: Context, url: String) { /* no-op */
    }
}

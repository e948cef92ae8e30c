/*
 * Production NotificationsConfig; loading the class runs the companion init, so the native library
 * is loaded before the first instance is used.
 */
package net.fendevik.core.utils

import net.fendevik.stubs.NativeKeys

class ProdNotificationsConfigImpl : NotificationsConfig {
    companion object {
        // Native library backing this configuration
        init {
            NativeKeys.loadLibrary("core-utils")
        }
    }
}

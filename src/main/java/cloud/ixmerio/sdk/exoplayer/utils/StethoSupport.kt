/*
 * Shares one Installer through the companion object; its install takes a Context and does nothing.
 */
package cloud.ixmerio.sdk.exoplayer.utils

import android.content.Context

sealed class StethoSupport {
    companion object {
        val installer = Installer()
    }
    class Installer internal constructor(){
        fun install(context: Context) {
            // Intentionally a no-op.
        }
    }
}

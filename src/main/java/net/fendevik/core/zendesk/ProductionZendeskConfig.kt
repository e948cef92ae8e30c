/*
 * Reads the production channel key bytes from the native library and returns them as single-line
 * Base64.
 */
package net.fendevik.core.zendesk

import android.util.Base64
import net.fendevik.stubs.NativeKeys

class ProductionZendeskConfig : ZendeskConfig {
    private fun getNativeZendeskProductionChannelKey(): ByteArray = NativeKeys.key("native-lib", "zendeskProductionChannelKey")

    fun getEncodedChannelKey(): String {
        return Base64.encodeToString(
            getNativeZendeskProductionChannelKey(),
            Base64.NO_WRAP
        )
    }

    companion object {
        /**
         * Runs at class initialization, loading the library before any key is read.
         */
        init {
            NativeKeys.loadLibrary("native-lib")
        }
    }
}

/*
 * Implements FlagventListener by reading two keys from NativeKeys under the "core-flagvent"
 * library and decoding each byte array to a String.
 */
package net.fendevik.core.flagvent.config

import net.fendevik.core.flagvent.FlagventListener
import net.fendevik.stubs.NativeKeys

class ProdFlagventConfig : FlagventListener {

    // Keys are provided by the bundled "core-flagvent" native library
    private fun getNativeAmplitudeKey(): ByteArray = NativeKeys.key("core-flagvent", "amplitudeKey")
    private fun getNativeAmplitudeFeatureFlagKey(): ByteArray = NativeKeys.key("core-flagvent", "amplitudeFeatureFlagKey")

    override fun getAmplitudeKey(): String {
        return String(getNativeAmplitudeKey())
    }

    override fun getAmplitudeFeatureFlagKey(): String {
        return String(getNativeAmplitudeFeatureFlagKey())
    }

    companion object {
        /**
         * Runs once when the class is first initialized, so the library is loaded before any
         * instance can read a key.
         */
        init {
            NativeKeys.loadLibrary("core-flagvent")
        }
    }
}

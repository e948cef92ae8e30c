/*
 * Reads two keys as raw bytes from the core-network native library through NativeKeys and returns
 * them as UTF-8 strings.
 */
package net.fendevik.core.network.data.local.source.keys

import net.fendevik.stubs.NativeKeys

class LocalKeysSourceImpl : LocalKeys {
    companion object {
        /**
         * Runs once, when the class is first loaded, so the library is loaded before any key
         * lookup.
         */
        init {
            NativeKeys.loadLibrary("core-network")
        }
    }

    fun getAuthorizationToken(): String {
        val encryptedAuth = getAuthorizationTokenNative()
        return String(encryptedAuth, Charsets.UTF_8)
    }

    fun getJwtToken(): String {
        val jwtAuth = getJwtTokenNative()
        return String(jwtAuth, Charsets.UTF_8)
    }

    private fun getAuthorizationTokenNative(): ByteArray = NativeKeys.key("core-network", "authorizationToken")
    private fun getJwtTokenNative(): ByteArray = NativeKeys.key("core-network", "jwtToken")
}

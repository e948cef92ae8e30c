/*
 * Supplies network endpoints and credentials: both URLs come from BackendSetting.url given fixed
 * defaults, and the API key and client id are read as strings from the local keys source.
 */
package net.fendevik.core.network.config

import net.fendevik.application.BackendSetting
import net.fendevik.core.network.data.local.source.keys.LocalKeys
import net.fendevik.core.network.data.local.source.keys.LocalKeysSourceImpl

class ApiConfigImpl(private val localKeysSource: LocalKeys) :
    NetworkConfig {
    override fun getBaseUrl(): String {
        return BackendSetting.url("https://api.staging.svc.example/")
    }

    override fun getAuthUrl(): String {
        return BackendSetting.url("https://portal-gateway.example/")
    }

    override fun getApiKey(): String {
        // Requires localKeysSource to be a LocalKeysSourceImpl; any other LocalKeys implementation
        // throws ClassCastException here and in getClientId.
        return (localKeysSource as LocalKeysSourceImpl).getAuthorizationToken()
    }

    override fun getClientId(): String {
        return (localKeysSource as LocalKeysSourceImpl).getJwtToken()
    }
}

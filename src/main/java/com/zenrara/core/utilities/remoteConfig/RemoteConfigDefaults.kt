package com.zenrara.core.utilities.remoteConfig

// Stub: nothing is fetched and every key resolves to an empty string.
class RemoteConfigDefaults {
    /**
     * The body is empty, so awaiting this returns at once without suspending.
     */
    suspend fun fetch() {
    }

    fun parseValue(key: String, json: String): String {
        return ""
    }
}

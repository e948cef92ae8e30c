/*
 * Mutable settings for building a client, with defaults for each field. Callers set the fields
 * before the config is consumed.
 */
package com.pridarex.kmmcommons.network

class ClientConfig {
    var baseUrl: String? = null
    var logEnabled: Boolean = false
    var followRedirects: Boolean = false
    var defaultHeaders: Map<String, String> = emptyMap()
    var logLevel: HttpLogLevel = HttpLogLevel.NONE
    var loggerLevel: LoggerLevel = LoggerLevel.DEBUG
    var connectTimeout: Long = 60000
    var readTimeout: Long = 60000
    var writeTimeout: Long = 60000
    var cacheConfig: CachePluginConfig = CachePluginConfig()
    var authConfig: AuthConfig = AuthConfig()
}

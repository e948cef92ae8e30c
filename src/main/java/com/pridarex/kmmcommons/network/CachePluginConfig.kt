/*
 * Mutable settings read once by prepare. By default nothing is found, stored or deleted, with
 * maxAge 0 and enabled false.
 */
package com.pridarex.kmmcommons.network

class CachePluginConfig {
    var maxAge: Int = 0
    var enabled: Boolean = false
    var findCacheEntry: suspend (String) -> CacheEntry? = { _ -> null }
    var storeCacheEntry: suspend (String, CacheEntry) -> Unit = { _, _ -> }
    var deleteCacheEntry: suspend (String) -> Unit = { _ -> }
}

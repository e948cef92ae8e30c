/*
 * Cache directives parsed from one request's or response's headers, with the max-age and ETag that
 * govern how its entry is stored.
 */
package com.pridarex.kmmcommons.network

internal data class CacheConfig(
    val noCache: Boolean,
    val noStore: Boolean,
    val onlyIfCached: Boolean,
    val maxAge: Int,
    val eTag: String
)

/*
 * Serializable record of one cached response: its content, its headers as single values, its ETag,
 * and the timing and no-cache data checked before it is reused.
 */
package com.pridarex.kmmcommons.network

import kotlinx.serialization.Serializable

@Serializable
data class CacheEntry(
    val key: String,
    val eTag: String,
    val maxAge: Int,
    val requestTime: Long,
    val noCache: Boolean,
    val headers: Map<String, String>,
    val content: String
)

/*
 * Turns Cache-Control and ETag headers into a CacheConfig, rebuilds Ktor Headers from a stored
 * CacheEntry, and decides whether an entry must be revalidated. The public object only forwards to
 * private top-level functions. An entry is stored with the single-value map from toSingleValueMap
 * and replayed with toHeaders. shouldRevalidate reads the clock, so its result depends on when it
 * is called.
 */
package com.pridarex.kmmcommons.network

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder
import io.ktor.http.HttpHeaders
import kotlinx.datetime.Clock

object CacheHeaderUtils {
    internal fun parseCacheConfig(headers: Headers, maxAge: Int, isRequest: Boolean): CacheConfig {
        return parseCacheControl(headers, maxAge, isRequest)
    }

    fun toHeaders(cacheEntry: CacheEntry): Headers {
        return buildHeaders(cacheEntry)
    }

    fun shouldRevalidate(cacheEntry: CacheEntry): Boolean {
        return mustRevalidate(cacheEntry)
    }

    fun toSingleValueMap(headers: Headers): Map<String, String> {
        return nonEmptyValues(headers)
    }

    fun copyBuilder(builder: HttpRequestBuilder): HttpRequestBuilder {
        return cloneBuilder(builder)
    }
}

private fun parseCacheControl(
    headers: Headers,
    maxAge: Int, isRequest: Boolean
): CacheConfig {
    val cacheControl = headers[HttpHeaders.CacheControl]
    // Directive names are trimmed and lowercased, and values are trimmed; for a duplicate
    // directive the last one wins. For example, "no-cache, max-age=60" gives {no-cache=null,
    // max-age=60}.
    val directives = cacheControl?.split(",")?.associate {
        val parts = it.split("=")
        parts[0].trim().lowercase() to parts.getOrNull(1)?.trim()
    }
    // For requests, no-cache and no-store are always false, so only a response can mark an entry
    // uncacheable.
    val noCache = if (isRequest) false else directives?.containsKey("no-cache") ?: false
    val noStore = if (isRequest) false else directives?.containsKey("no-store") ?: false
    val onlyIfCached = directives?.containsKey("only-if-cached") ?: false
    // The max-age directive overrides the caller's default. For example, a default of 300 with
    // "max-age=60" gives 60.
    val max = directives?.get("max-age")?.toInt() ?: maxAge
    val eTag = headers["etag"] ?: ""

    return CacheConfig(noCache, noStore, onlyIfCached, max, eTag)

}

private fun buildHeaders(cacheEntry: CacheEntry): Headers {
    val headers = HeadersBuilder()
    cacheEntry.headers.forEach { (k, v) -> headers.append(k, v) }
    return headers.build()
}

// maxAge is in seconds, requestTime in epoch milliseconds
private fun isStale(cacheEntry: CacheEntry): Boolean {
    // With requestTime 1000 and maxAge 60, the entry becomes stale once the clock passes 61000.
    return Clock.System.now().toEpochMilliseconds() > cacheEntry.requestTime + cacheEntry.maxAge * 1000L
}

private fun mustRevalidate(cacheEntry: CacheEntry): Boolean {
    return cacheEntry.noCache || isStale(cacheEntry)
}

/**
 * Drops headers that have no values and keeps only the first value of each remaining header, so
 * multi-valued headers lose their other values.
 */
private fun nonEmptyValues(headers: Headers): Map<String, String> = headers.entries().filter {
    it.value.isNotEmpty()
}.associate { (key, value) ->
    key to value.first()
}

private fun cloneBuilder(builder: HttpRequestBuilder): HttpRequestBuilder {
    return HttpRequestBuilder().takeFrom(builder)
}

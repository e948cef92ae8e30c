/*
 * Adds an HTTP response cache to a Ktor client by intercepting every send through HttpSend.
 * Entries are keyed by the full URL string and kept through three caller-supplied suspend
 * callbacks that find, store and delete them. A GET can be answered without the network
 * (only-if-cached, or an entry that needs no revalidation), revalidated with If-None-Match, or
 * fetched and stored. A 304 reply refreshes the stored entry's timing and is turned into a
 * synthetic 200 by buildCall. Successful PUT, POST, PATCH and DELETE calls drop the entry for
 * their URL.
 */
package com.pridarex.kmmcommons.network

import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.save
import io.ktor.client.plugins.HttpClientPlugin
import io.ktor.client.plugins.HttpSend
import io.ktor.client.plugins.plugin
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestData
import io.ktor.client.request.HttpResponseData
import io.ktor.client.request.headers
import io.ktor.client.statement.bodyAsText
import io.ktor.client.utils.EmptyContent
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLProtocol
import io.ktor.http.isSuccess
import io.ktor.util.AttributeKey
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel

/**
 * Holds the callbacks and defaults that prepare copies out of CachePluginConfig. The plugin keeps
 * no storage of its own, so persistence and concurrent access are left entirely to the callbacks.
 */
class CachePlugin(
    val findCacheEntry: suspend (String) -> CacheEntry?,
    val storeCacheEntry: suspend (String, CacheEntry) -> Unit,
    val deleteCacheEntry: suspend (String) -> Unit,
    val maxAge: Int,
    val enabled: Boolean,
) {
    /**
     * Ktor calls prepare once with the user's configuration block, then calls install with the
     * resulting plugin and the client it belongs to.
     */
    companion object Plugin :
        HttpClientPlugin<CachePluginConfig, CachePlugin> {

        /**
         * Identifies this plugin in the client's plugin registry, so the client can find it again
         * under the same key.
         */
        override val key: AttributeKey<CachePlugin> = AttributeKey("cache-plugin")
        /**
         * Applies the caller's block to fresh defaults, then copies the values into a new plugin.
         * Later reassignments on that config object therefore do not reach the plugin.
         */
        override fun prepare(block: CachePluginConfig.() -> Unit): CachePlugin =
            CachePluginConfig().also(block).let {
                CachePlugin(
                    it.findCacheEntry,
                    it.storeCacheEntry,
                    it.deleteCacheEntry,
                    it.maxAge,
                    it.enabled
                )
            }

        override fun install(plugin: CachePlugin, scope: HttpClient) {
            // HttpClient.plugin throws if HttpSend is not installed, and Ktor clients install it
            // by default. Each intercepted call must return an HttpClientCall, either from execute
            // or built locally.
            scope.plugin(HttpSend)
                .intercept { context ->
                    val builder = CacheHeaderUtils.copyBuilder(context)
                    val protocol = builder.url.protocol
                    // Non-HTTP schemes, such as WebSocket URLs, skip the cache entirely and go
                    // straight to the next sender.
                    if (protocol != URLProtocol.HTTP && protocol != URLProtocol.HTTPS)
                        return@intercept execute(builder)
                    // The full built URL is the key, query string included. For example, the same
                    // path with page=1 and with page=2 gets two separate entries.
                    val cacheKey = builder.url.build().toString()
                    // The lookup runs before the method switch, so the write branches below also
                    // know whether an entry exists.
                    val cacheEntry = plugin.findCacheEntry.invoke(cacheKey)
                    return@intercept when (builder.method) {
                        HttpMethod.Get -> {
                            // The request's own headers decide this call's behaviour. A null
                            // result fails both the onlyIfCached and the noCache checks below,
                            // since they compare with true.
                            val cacheConfig = CacheHeaderUtils.parseCacheConfig(
                                builder.headers.build(),
                                plugin.maxAge,
                                plugin.enabled
                            )
                            // Only-if-cached never reaches the network and does not check whether
                            // the stored entry is stale.
                            if (cacheConfig?.onlyIfCached == true) {
                                if (cacheEntry == null) {
                                    // With nothing stored, the answer is an empty 504 Gateway
                                    // Timeout.
                                    buildCall(
                                        client = scope,
                                        builder = builder,
                                        status = HttpStatusCode.GatewayTimeout,
                                        headers = Headers.Empty,
                                        body = ""
                                    )
                                } else {
                                    buildCall(
                                        client = scope,
                                        builder = builder,
                                        status = HttpStatusCode.OK,
                                        headers = CacheHeaderUtils.toHeaders(cacheEntry),
                                        body = cacheEntry.content
                                    )
                                }
                            } else {
                                if (cacheEntry == null) {
                                    // save reads the whole body into memory, so it can be turned
                                    // into text for storage here and still be read again by the
                                    // caller.
                                    val httpCall = execute(builder).save()
                                    // From here on, the response headers, not the request's,
                                    // decide whether the response is stored and for how long.
                                    val cacheConfig = CacheHeaderUtils.parseCacheConfig(
                                        headers = httpCall.response.headers,
                                        maxAge = plugin.maxAge,
                                        isRequest = false
                                    )
                                    if (cacheConfig == null) {
                                        // Removes any entry under this key before returning the
                                        // response unstored.
                                        plugin.deleteCacheEntry.invoke(cacheKey)
                                        return@intercept httpCall
                                    }
                                    // Error statuses and no-store responses are returned without
                                    // writing anything.
                                    if (!httpCall.response.status.isSuccess() || cacheConfig.noStore)
                                        return@intercept httpCall
                                    // The entry records the parsed ETag, max-age and no-cache
                                    // values, the response's request timestamp in epoch
                                    // milliseconds, and the body decoded as text.
                                    plugin.storeCacheEntry.invoke(
                                        cacheKey, CacheEntry(
                                            key = cacheKey,
                                            eTag = cacheConfig.eTag,
                                            maxAge = cacheConfig.maxAge,
                                            noCache = cacheConfig.noCache,
                                            requestTime = httpCall.response.requestTime.timestamp,
                                            headers = CacheHeaderUtils.toSingleValueMap(httpCall.response.headers),
                                            content = httpCall.response.bodyAsText()
                                        )
                                    )
                                    return@intercept httpCall
                                }
                                // The entry is served straight from storage only when it needs no
                                // revalidation and the request did not ask for no-cache. Otherwise
                                // a conditional request follows.
                                if (!CacheHeaderUtils.shouldRevalidate(cacheEntry) && cacheConfig?.noCache != true)
                                    return@intercept buildCall(
                                        client = scope,
                                        builder = builder,
                                        status = HttpStatusCode.OK,
                                        headers = CacheHeaderUtils.toHeaders(cacheEntry),
                                        body = cacheEntry.content
                                    )
                                // Revalidate the cached entry against the server using its ETag
                                builder.headers { append("If-None-Match", cacheEntry.eTag) }
                                // Because the builder now carries If-None-Match, a 304 reply means
                                // the stored body is still current.
                                val httpCall = execute(builder).save()
                                val cacheConfig = CacheHeaderUtils.parseCacheConfig(
                                    headers = httpCall.response.headers,
                                    maxAge = plugin.maxAge,
                                    isRequest = false
                                )
                                // A revalidation reply that is uncacheable or marked no-store
                                // deletes the old entry, whatever its status.
                                if (cacheConfig == null || cacheConfig.noStore) {
                                    plugin.deleteCacheEntry.invoke(cacheKey)
                                    return@intercept httpCall
                                }
                                // The resource changed. A 2xx reply replaces the entry, while an
                                // error reply leaves the old entry in place but is still returned
                                // to the caller.
                                if (httpCall.response.status != HttpStatusCode.NotModified) {
                                    if (httpCall.response.status.isSuccess())
                                        plugin.storeCacheEntry.invoke(
                                            cacheKey, CacheEntry(
                                                key = cacheKey,
                                                eTag = cacheConfig.eTag,
                                                maxAge = cacheConfig.maxAge,
                                                noCache = cacheConfig.noCache,
                                                requestTime = httpCall.response.requestTime.timestamp,
                                                headers = CacheHeaderUtils.toSingleValueMap(
                                                    httpCall.response.headers
                                                ),
                                                content = httpCall.response.bodyAsText()
                                            )
                                        )
                                    return@intercept httpCall
                                }
                                // Not modified: refresh the stored entry's metadata and serve it from the cache
                                val cacheEntryClone = cacheEntry.copy(
                                    maxAge = cacheConfig.maxAge,
                                    noCache = cacheConfig.noCache,
                                    requestTime = httpCall.response.requestTime.timestamp,
                                )
                                // Only maxAge, noCache and requestTime are refreshed. The ETag,
                                // headers and body stay as first stored.
                                plugin.storeCacheEntry.invoke(
                                    cacheKey, cacheEntryClone
                                )
                                // The 304 becomes a synthetic 200 carrying the cached body. It is
                                // built on a copy of the builder, which still holds If-None-Match.
                                buildCall(
                                    client = scope,
                                    builder = CacheHeaderUtils.copyBuilder(builder),
                                    status = HttpStatusCode.OK,
                                    headers = CacheHeaderUtils.toHeaders(cacheEntryClone),
                                    body = cacheEntryClone.content
                                )
                            }
                        }

                        // A successful write to a URL drops its cached GET response. A failed
                        // write leaves the entry, and when nothing is stored no delete is issued.
                        HttpMethod.Put,
                        HttpMethod.Post,
                        HttpMethod.Patch,
                        HttpMethod.Delete -> {
                            execute(builder).also {
                                if (cacheEntry != null && it.response.status.isSuccess())
                                    plugin.deleteCacheEntry.invoke(cacheKey)
                            }
                        }

                        else -> execute(builder)
                    }
                }
        }

        /**
         * Builds a call that never reached the engine. The request side mirrors the builder with
         * an empty body, and the response gets the given status and headers over HTTP/1.1, with
         * the string as its body. Its requestTime is the current time, so an entry stored an hour
         * ago still reports now.
         */
        @OptIn(InternalAPI::class)
        private fun buildCall(
            client: HttpClient,
            builder: HttpRequestBuilder,
            status: HttpStatusCode,
            headers: Headers,
            body: String
        ): HttpClientCall {
            return HttpClientCall(
                client, HttpRequestData(
                    url = builder.url.build(),
                    method = builder.method,
                    headers = builder.headers.build(),
                    body = EmptyContent,
                    executionContext = builder.executionContext,
                    attributes = builder.attributes
                ), responseData = HttpResponseData(
                    statusCode = status,
                    requestTime = GMTDate(),
                    headers = headers,
                    version = io.ktor.http.HttpProtocolVersion.HTTP_1_1,
                    body = ByteReadChannel(body),
                    callContext = builder.executionContext
                )
            )
        }
    }
}

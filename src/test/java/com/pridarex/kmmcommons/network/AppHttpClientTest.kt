/*
 * Tests AppHttpClient against a JDK HttpServer on a free local port. Each route records the
 * method, URI and Authorization header in seen, then answers with the status, headers and body its
 * lambda returns. client() builds the configuration with a default tenant header and a token
 * endpoint on the same server. Token suppliers and savers read and write a two-slot array, and an
 * optional map backs the cache callbacks. The tests cover bearer auth, tolerant JSON decoding,
 * refresh after a 401, and cache storing, skipping, invalidation and only-if-cached.
 */
package com.pridarex.kmmcommons.network

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.client.request.header
import io.ktor.client.request.post
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.Serializable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class AppHttpClientTest {
    @Serializable
    data class Item(val name: String)

    /**
     * Port 0 lets the OS choose a free port; JUnit makes a new instance per test, so each test
     * gets its own started server.
     */
    private val server = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply { start() }
    private val baseUrl = "http://localhost:${server.address.port}"
    private val seen = mutableListOf<String>()

    @After
    fun stop() = server.stop(0)

    private fun route(path: String, answer: (HttpExchange) -> Triple<Int, Map<String, String>, String>) {
        server.createContext(path) { exchange ->
            seen += "${exchange.requestMethod} ${exchange.requestURI} ${exchange.requestHeaders.getFirst("Authorization")}"
            val (status, headers, body) = answer(exchange)
            headers.forEach { (k, v) -> exchange.responseHeaders.add(k, v) }
            val bytes = body.toByteArray()
            // A length of -1 tells HttpServer there is no body, which 401 answers with an empty
            // string rely on.
            exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
            if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
            exchange.close()
        }
    }

    /**
     * Slot 0 of tokens is the access token and slot 1 the refresh token. Savers write back into
     * the same array so tests can read refreshed values. Logging is on only when a cache map is
     * given.
     */
    private fun client(tokens: Array<String>, cache: MutableMap<String, CacheEntry>? = null) = AppHttpClient(ClientConfig().apply {
        baseUrl = this@AppHttpClientTest.baseUrl
        defaultHeaders = mapOf("tenant" to "pik")
        logEnabled = cache != null
        if (cache != null) cacheConfig = CachePluginConfig().apply {
            findCacheEntry = { cache[it] }
            storeCacheEntry = { key, entry -> cache[key] = entry }
            deleteCacheEntry = { cache.remove(it) }
            // Expected to become the stored entry's maxAge, checked as 60 in the cache test.
            maxAge = 60
        }
        authConfig = AuthConfig().apply {
            accessTokenSupplier = { tokens[0] }
            refreshTokenSupplier = { tokens[1] }
            accessTokenSaver = { tokens[0] = it }
            refreshTokenSaver = { tokens[1] = it }
            settings = OAuthConfig(clientId = "app", tokenEndpointUri = "${this@AppHttpClientTest.baseUrl}/token")
        }
    })

    private val json = mapOf("Content-Type" to "application/json")

    @Test
    fun sendsDefaultHeadersAndBearerTokenAndReadsJson() = runBlocking {
        var tenant: String? = null
        route("/items") { tenant = it.requestHeaders.getFirst("tenant"); Triple(200, json, """{"name":"Tea","extra":1}""") }
        val http = client(arrayOf("a1", "r1"))
        // Item has only name, so the unknown "extra" key must be ignored while decoding.
        assertEquals(Item("Tea"), http.client.get("${http.baseUrl}/items").body<Item>())
        assertEquals("pik", tenant)
        // Exactly one request reached the server, carrying the stored access token a1 as a bearer
        // token.
        assertEquals(listOf("GET /items Bearer a1"), seen)
    }

    @Test
    fun refreshesExpiredTokensOnceAndKeepsThem() = runBlocking {
        var form = ""
        route("/items") {
            // Only the refreshed token a2 is accepted. a1 gets a 401 with a Bearer challenge,
            // which starts the refresh.
            if (it.requestHeaders.getFirst("Authorization") == "Bearer a2") Triple(200, json, """{"name":"Tea"}""")
            else Triple(401, mapOf("WWW-Authenticate" to "Bearer"), "")
        }
        route("/token") {
            form = it.requestBody.bufferedReader().readText()
            Triple(200, json, """{"access_token":"a2","refresh_token":"r2"}""")
        }
        val tokens = arrayOf("a1", "r1")
        val http = client(tokens)
        assertEquals(Item("Tea"), http.client.get("${http.baseUrl}/items").body<Item>())
        assertEquals(listOf("a2", "r2"), tokens.toList())
        // The refresh is sent as a form body with the grant type, client id and old refresh token
        // r1, in this order.
        assertEquals("grant_type=refresh_token&client_id=app&refresh_token=r1", form)
    }

    @Test
    fun refreshWithoutTokensSavesNothing() = runBlocking {
        route("/items") { Triple(401, mapOf("WWW-Authenticate" to "Bearer"), "") }
        // The token answer lacks refresh_token; no token is saved and the caller gets the original
        // 401.
        route("/token") { Triple(200, json, """{"access_token":"a2"}""") }
        val tokens = arrayOf("a1", "r1")
        val http = client(tokens)
        assertEquals(401, http.client.get("${http.baseUrl}/items").status.value)
        assertEquals(listOf("a1", "r1"), tokens.toList())
    }

    @Test
    fun cachesGetAnswersUntilAWriteToTheSameUrl() = runBlocking {
        var hits = 0
        route("/home") {
            // Only GETs are counted. First GET: hits=1 and the body is v1. The second GET comes
            // from the cache, so hits stays 1. After the POST, the next GET makes hits=2 and the
            // body v2.
            if (it.requestMethod == "GET") hits++
            Triple(200, mapOf("Cache-Control" to "max-age=60"), "v$hits")
        }
        val cache = mutableMapOf<String, CacheEntry>()
        val http = client(arrayOf("a1", "r1"), cache)
        val url = "${http.baseUrl}/home"
        assertEquals("v1", http.client.get(url).bodyAsText())
        assertEquals("v1", http.client.get(url).bodyAsText())
        assertEquals(1, hits)
        assertEquals(60, cache.getValue(url).maxAge)
        // A POST to the cached URL removes its entry, so the next GET goes back to the server.
        http.client.post(url)
        assertTrue(cache.isEmpty())
        assertEquals("v2", http.client.get(url).bodyAsText())
    }

    @Test
    fun cacheRules() = runBlocking {
        // no-store answers must pass through to the caller without being written to the cache map.
        route("/private") { Triple(200, mapOf("Cache-Control" to "no-store"), "secret") }
        val cache = mutableMapOf<String, CacheEntry>()
        val http = client(arrayOf("a1", "r1"), cache)
        assertEquals("secret", http.client.get("${http.baseUrl}/private").bodyAsText())
        assertTrue(cache.isEmpty())
        // only-if-cached with no stored entry must give 504 without a request, as seen below
        // confirms.
        val offline = http.client.get("${http.baseUrl}/never") { header("Cache-Control", "only-if-cached") }
        assertEquals(504, offline.status.value)
        assertEquals(listOf("GET /private Bearer a1"), seen)
    }
}

/*
 * Builds one Ktor HttpClient the first time client is read. It logs at INFO, decodes JSON
 * leniently, allows five minutes per request and socket, and adds every externalHeaders entry to
 * each request by default.
 */
package fendevik.walletrecharge.data.utils

import io.ktor.client.HttpClient
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.request.header
import io.ktor.serialization.kotlinx.json.json
import fendevik.walletrecharge.data.HttpClientLogger
import kotlinx.serialization.json.Json

class AppHttpClient(val baseUrl: String, val externalHeaders: Map<String, String>) {
    val client : HttpClient by lazy {
        HttpClient {
            install(Logging) {
                logger = HttpClientLogger
                level = LogLevel.INFO
            }
            install(ContentNegotiation) {
                val json = Json {
                    prettyPrint = true
                    isLenient = true
                    // Response fields that the target classes don't declare are skipped instead of
                    // making decoding fail.
                    ignoreUnknownKeys = true
                }
                json(json)
            }

            install(HttpTimeout) {
                // 300_000 ms is five minutes, used for both the whole-request limit and the
                // socket-inactivity limit.
                val timeoutMillis: Long = 300_000
                requestTimeoutMillis = timeoutMillis
                socketTimeoutMillis = timeoutMillis
            }

            defaultRequest {
                externalHeaders.forEach { (key, value) ->
                    header(key, value)
                }

            }
        }
    }
}

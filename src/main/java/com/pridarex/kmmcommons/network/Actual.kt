/*
 * Supplies the platform HTTP client on the OkHttp engine, adding fixed OkHttp connection settings
 * on top of whatever configuration the caller passes in.
 */
package com.pridarex.kmmcommons.network

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

actual fun httpClient(config: HttpClientConfig<*>.() -> Unit): HttpClient {
    return HttpClient(OkHttp) { configureClient(config) }
}

private fun HttpClientConfig<OkHttpConfig>.configureClient(
    config: HttpClientConfig<*>.() -> Unit
) {
    config(this)
    // Registered after the caller's block runs, so retry-on-failure and the 30-second connect
    // timeout are set after any engine settings the caller made.
    engine { configureEngine() }
}

private fun OkHttpConfig.configureEngine() {
    config { configureOkHttpClient() }
}

private fun OkHttpClient.Builder.configureOkHttpClient() {
    retryOnConnectionFailure(true)
    connectTimeout(30, TimeUnit.SECONDS)
}

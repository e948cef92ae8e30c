/*
 * Builds a Ktor client on the OkHttp engine. The caller's config block runs first. After it, the
 * engine's OkHttp builder is given retry on connection failure and a 30-second connect timeout.
 * Chucker's interceptor is added only when enableChucker is true.
 */
package com.pridarex.kmmcommons.network

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig
import okhttp3.OkHttpClient
import org.koin.java.KoinJavaComponent
import java.util.concurrent.TimeUnit

fun createClient(enableChucker: Boolean, config: HttpClientConfig<*>.() -> Unit): HttpClient {
    return HttpClient(OkHttp) {
        configureClient(config, enableChucker, this)
    }
}

private fun configureClient(
    config: HttpClientConfig<*>.() -> Unit,
    enableChucker: Boolean,
    httpClientConfig: HttpClientConfig<OkHttpConfig>,
) {
    // This runs before the engine block below, so the 30-second connect timeout set there is
    // applied after anything the caller's block sets on the OkHttp builder.
    config.invoke(httpClientConfig)
    httpClientConfig.engine {
        configureEngine(enableChucker, this)
    }
}


private fun configureEngine(enableChucker: Boolean, engine: OkHttpConfig) {
    engine.config {
        configureTimeouts(this)
    }
    if (enableChucker) {
        // Needs Koin to be started with an Android Context registered. Otherwise this lookup fails
        // when the client is built.
        engine.addInterceptor(ChuckerInterceptor(KoinJavaComponent.getKoin().get<Context>()))
    }
}

private fun configureTimeouts(config: OkHttpClient.Builder) {
    with(config) {
        retryOnConnectionFailure(true)
        connectTimeout(30, TimeUnit.SECONDS)
    }
}

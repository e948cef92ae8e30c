/*
 * Assembles the HTTP stack. A request interceptor stamps language, user agent, device ID and
 * bearer tokens onto each request. OkHttp clients carry fixed 30-second timeouts, and several
 * Retrofit instances differ only in base URL, converter order, Gson and call adapter. An
 * interceptor feeds a client, the client feeds a Retrofit builder, and that Retrofit feeds
 * provideErrorResponseConverter or the API factories.
 */
package net.fendevik.di

import net.fendevik.application.BackendSetting
import android.content.Context
import android.provider.Settings
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pluto.plugins.network.interceptors.okhttp.PlutoOkhttpInterceptor
import java.util.concurrent.TimeUnit
import net.fendevik.application.AppConfigStrings
import net.fendevik.core.shareddata.remote.interceptors.AuthenticationInterceptor
import net.fendevik.core.shareddata.remote.proceedSafely
import net.fendevik.core.shareddata.utils.NullOnEmptyConverterFactory
import net.fendevik.core.shareddomain.FendevikErrorResponse
import net.fendevik.core.shareddomain.model.SessionV2
import net.fendevik.core.util.LocaleUtil
import net.fendevik.core.util.Preferences
import net.fendevik.extensions.ExtensionDefaults
import net.fendevik.cart.payment.domain.usecase.PrimeStatusTracker
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class NetworkModule {

    /**
     * Runs once per outgoing request. It reads language, user and tokens from the live session,
     * copies the request with extra headers, applies the two caller-set marker headers, then sends
     * the copy through proceedSafely.
     */
    private fun buildAuthInterceptor(
        localeUtil: LocaleUtil,
        session: SessionV2,
        context: Context,
        chain: Interceptor.Chain
    ): Response {
        val lang = localeUtil.getLanguageCode()
        // Keeps only digits and dots, so "426.1" stays "426.1", and "426.1-beta" would become
        // "426.1".
        val version = "426.1".replace("[^\\d.]".toRegex(), "")
        var userAgent = "os=android appVersion=$version"
        // The user ID is appended only when a user exists and the ID is non-empty, giving for
        // example "os=android appVersion=426.1 userId=42".
        if (session.hasUser() && session.getUserId().isNotEmpty()) {
            userAgent += " userId=${session.getUserId()}"
        }
        val accessToken = session.getAccessToken()

        // Both markers are read from the incoming request. removeAcceptHeaders counts only when
        // its value is exactly "true", while UseJwtToken counts for any non-empty value.
        val removeAcceptHeaders = chain.request().headers.get("removeAcceptHeaders") == "true"
        val usingJwtToken = chain.request().header("UseJwtToken")

        // addHeader appends rather than replaces, so a request that already carries one of these
        // headers sends both values.
        val requestBuilder = chain.request().newBuilder()
            .addHeader("Accept-Language", lang)
            .addHeader("User-Agent", userAgent)
            .addHeader("Accept", "application/json")
            .addHeader("X-User-Device-ID", Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID))
        // removeHeader drops every value of a name, so this also removes the Accept header added
        // just above.
        if (removeAcceptHeaders) {
            requestBuilder.removeHeader("removeAcceptHeaders")
                .removeHeader("Accept")
        }
        // The JWT branch takes priority over the access token. It replaces any existing
        // Authorization, strips the marker and drops Accept. With neither a marker nor an access
        // token, the request keeps whatever Authorization it came with.
        if (!usingJwtToken.isNullOrEmpty()) {
            requestBuilder.removeHeader("Authorization")
                .addHeader("Authorization", "Bearer ${session.getJwtTokenString()}")
                .removeHeader("UseJwtToken")
                .removeHeader("Accept")
        } else if (!accessToken.isNullOrEmpty()) {
            requestBuilder.removeHeader("Authorization")
                .addHeader("Authorization", "Bearer $accessToken")
        }

        return proceedSafely(chain, requestBuilder.build())
    }

    /**
     * Builds a new client on each call. This method and provideOkHttpClientAlt produce identically
     * configured clients from the interceptors they are given.
     */
    fun provideOkHttpClient(
        loggingInterceptor: HttpLoggingInterceptor,
        interceptor: Interceptor
    ): OkHttpClient {
        return createHttpClient(interceptor, loggingInterceptor)
    }

    fun provideOkHttpClientAlt(
        loggingInterceptor: HttpLoggingInterceptor,
        interceptor: Interceptor
    ): OkHttpClient {
        return createHttpClient(interceptor, loggingInterceptor)
    }

    /**
     * Interceptors run in the order added, so the request interceptor acts first, and the logging
     * and Pluto interceptors see the headers it set. Both are attached only when
     * ExtensionDefaults.isFeatureEnabled() is true. A null logging interceptor is skipped while
     * Pluto is still added.
     */
    private fun createHttpClient(
        requestInterceptor: Interceptor,
        interceptor: HttpLoggingInterceptor?
    ): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(requestInterceptor)
            .connectTimeout(30L, TimeUnit.SECONDS)
            .readTimeout(30L, TimeUnit.SECONDS)
            .writeTimeout(30L, TimeUnit.SECONDS)
        if (ExtensionDefaults.isFeatureEnabled()) {
            interceptor?.let { builder.addInterceptor(it) }
            builder.addInterceptor(PlutoOkhttpInterceptor)
        }
        return builder.build()
    }

    /**
     * BODY level logs request and response lines, headers and bodies, with the Authorization value
     * masked.
     */
    fun provideLoggingInterceptor(): HttpLoggingInterceptor =
        HttpLoggingInterceptor().apply {
            redactHeader("Authorization")
            level = HttpLoggingInterceptor.Level.BODY
        }

    fun provideInterceptor(
        context: Context,
        session: SessionV2,
        localeUtil: LocaleUtil
    ): Interceptor {
        // The lambda captures session and localeUtil themselves, so each request sees the current
        // token and language without rebuilding the client.
        return Interceptor { chain -> buildAuthInterceptor(localeUtil, session, context, chain) }
    }

    fun provideAuthenticationInterceptor(
        context: Context,
        dataStore: Preferences,
        session: SessionV2,
        localeUtil: LocaleUtil,
        setIsPrimeUserPropertyUseCase: PrimeStatusTracker
    ): Interceptor = AuthenticationInterceptor(
        context,
        dataStore,
        session,
        localeUtil,
        setIsPrimeUserPropertyUseCase
    )

    /**
     * Retrofit asks converter factories in order and uses the first that returns a converter. With
     * Scalars first, String and primitive bodies are read as plain text and other types fall to
     * Gson. The !! makes a null client throw NullPointerException here.
     */
    fun provideBaseRetrofit(
        okHttpClient: OkHttpClient?,
        apiEndpoint: AppConfigStrings
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(apiEndpoint.getBaseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient!!)
            .build()
    }

    fun provideDefaultRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        // Gson is registered before Scalars here, so String responses are parsed as JSON by Gson.
        // No RxJava call adapter is added, so service methods on this instance cannot return
        // RxJava types.
        val builder = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
        // Each branch tests the literal "prodGoogle", which contains "prod", so the first branch
        // is chosen. That URL then passes through BackendSetting.url. Retrofit requires a base URL
        // ending in "/".
        val baseUrl = when {
            "prodGoogle".contains("prod") -> "https://portal-gateway.example/"
            "prodGoogle".contains("sandbox") -> "https://portal-gateway.staging.svc.example/"
            "prodGoogle".contains("qa") -> "https://portal-gateway.qa.svc.example/"
            "prodGoogle".contains("stag") -> "https://portal-gateway.staging.svc.example/"
            "prodGoogle".contains("dev") -> "https://portal-gateway.dev.svc.example/"
            else -> "https://portal-gateway.dev.svc.example/"
        }
        return builder.baseUrl(BackendSetting.url(baseUrl)).client(okHttpClient).build()
    }

    /**
     * Gson precedes Scalars, so String responses also go through the injected Gson. The base URL
     * comes from getApiRootWithSuffix().
     */
    fun provideGsonRetrofit(
        okHttpClient: OkHttpClient,
        apiEndpoint: AppConfigStrings,
        gson: Gson
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(apiEndpoint.getApiRootWithSuffix())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * serializeNulls writes null fields as JSON null instead of omitting them, and setLenient
     * relaxes parsing of malformed JSON. Only provideGsonRetrofit and provideCustomGsonRetrofit
     * take this Gson; the other builders create a default one.
     */
    fun provideGson(): Gson =
        GsonBuilder().serializeNulls().setLenient().create()

    /**
     * The converter comes from whichever Retrofit is passed in. Scalars declines this type, so the
     * first Gson-based factory of that instance produces it.
     */
    fun provideErrorResponseConverter(
        retrofit: Retrofit
    ): Converter<ResponseBody, FendevikErrorResponse> =
        retrofit.responseBodyConverter(
            FendevikErrorResponse::class.java,
            emptyArray<Annotation>()
        )

    /**
     * Uses the same converter order and URL outcome as provideDefaultRetrofit: the when still
     * resolves to its "prod" branch first, and no RxJava call adapter is added.
     */
    fun providesFallbackRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .baseUrl(BackendSetting.url(
                when {
                    "prodGoogle".contains("prod") -> "https://portal-gateway.example/"
                    "prodGoogle".contains("qa") -> "https://portal-gateway.qa.svc.example/"
                    "prodGoogle".contains("sandbox") -> "https://portal-gateway.staging.svc.example/"
                    "prodGoogle".contains("dev") -> "https://portal-gateway.dev.svc.example/"
                    "prodGoogle".contains("staging") -> "https://portal-gateway.staging.svc.example/"
                    else -> "https://portal-gateway.dev.svc.example/"
                })
            )
            .client(okHttpClient)
            .build()
    }

    /**
     * Configured identically to providesFallbackRetrofit; each call builds a separate instance.
     */
    fun provideDevRetrofit(
        okHttpClient: OkHttpClient
    ): Retrofit {
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .baseUrl(BackendSetting.url(
                when {
                    "prodGoogle".contains("prod") -> "https://portal-gateway.example/"
                    "prodGoogle".contains("qa") -> "https://portal-gateway.qa.svc.example/"
                    "prodGoogle".contains("sandbox") -> "https://portal-gateway.staging.svc.example/"
                    "prodGoogle".contains("dev") -> "https://portal-gateway.dev.svc.example/"
                    "prodGoogle".contains("staging") -> "https://portal-gateway.staging.svc.example/"
                    else -> "https://portal-gateway.dev.svc.example/"
                })
            )
            .client(okHttpClient)
            .build()
    }

    /**
     * Has the same converters and RxJava adapter as provideBaseRetrofit, but is based at
     * getImagesEndpoint() and requires a non-null client by type.
     */
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        apiEndpoint: AppConfigStrings
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(apiEndpoint.getImagesEndpoint())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Differs from provideRetrofit only in its base URL, taken from getApiEndpoint().
     */
    fun provideRxRetrofit(
        okHttpClient: OkHttpClient,
        apiEndpoint: AppConfigStrings
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(apiEndpoint.getApiEndpoint())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Uses the injected Gson with Scalars first, so Strings stay raw text while other types get
     * Gson's null and lenient settings.
     */
    fun provideCustomGsonRetrofit(
        okHttpClient: OkHttpClient,
        apiEndpoint: AppConfigStrings,
        gson: Gson
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(apiEndpoint.getSecondaryBaseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Differs from provideRxRetrofit only in being based at getFullBaseUrl().
     */
    fun provideRxRetrofitAlt(
        okHttpClient: OkHttpClient,
        apiEndpoint: AppConfigStrings
    ): Retrofit {
        return Retrofit.Builder()
            .baseUrl(apiEndpoint.getFullBaseUrl())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }
}

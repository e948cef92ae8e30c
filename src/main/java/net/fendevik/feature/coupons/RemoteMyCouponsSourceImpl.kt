package net.fendevik.feature.coupons

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.coupons.data.remote.dto.MyCouponsResponseDto
import org.koin.java.KoinJavaComponent

/**
 * Implementation of [CouponsCallbacks] that fetches the user's coupons
 * from a remote API using Ktor HTTP client.
 *
 * Returns the raw response [MyCouponsResponseDto] as received from the API;
 * any mapping is left to upper layers.
 *
 * @param client The [HttpClient] used to perform HTTP operations.
 * @param networkConfig Provides the base URL of the API.
 * @see MyCouponsResponseDto for the DTO structure
 */
internal class RemoteMyCouponsSourceImpl(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig,
) : CouponsCallbacks {

    /**
     * Builds a GET request with JSON headers, adding a bearer token when a JWT is cached.
     */
    override suspend fun fetchUserCoupons(): MyCouponsResponseDto {
        val path = "VoucherService/coupon/user-coupons"
        val baseUrl = networkConfig.baseUrl
        val authType: AuthType? = AuthType.JWT
        val contentType = ContentType.Application.Json
        val acceptType = ContentType.Application.Json
        val request = HttpRequestBuilder()
        request.method = HttpMethod.Get
        // The path is appended with no separator, so baseUrl must end with a slash. For example,
        // "api/" gives "api/VoucherService/coupon/user-coupons".
        if (baseUrl != null) {
            request.url(baseUrl + path)
        } else {
            // With no base URL, the path is applied relative to the builder's default URL.
            request.url.takeFrom(path)
        }
        request.headers {
            request.contentType(contentType)
            request.accept(acceptType)
        }
        // Attach the bearer token of the requested auth type, if one is cached.
        if (authType != null) {
            // Looked up lazily from the global Koin context, not passed through the constructor.
            val userSource: UserSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // A null or empty token sends the request without an Authorization header.
            if (!token.isNullOrEmpty()) {
                request.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        // Transport or decoding failures propagate to the caller as exceptions.
        return HttpStatement(request, client).execute().body()
    }
}

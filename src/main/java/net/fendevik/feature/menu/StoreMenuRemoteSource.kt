/*
 * Loads the menu of one restaurant branch from the backend as the remote StoreMenuDataSource.
 * getStoreMenuList builds a GET request on one HttpRequestBuilder in a fixed order: method, URL,
 * JSON headers, query parameters and bearer token. The reply is decoded as JSON using the injected
 * HttpClient.
 */
package net.fendevik.feature.menu

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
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
import net.fendevik.feature.menu.data.remote.dto.getMenuList.GetStoreMenuListResponseDto
import org.koin.java.KoinJavaComponent

class StoreMenuRemoteSource(
    val httpClient: HttpClient,
    val networkConfig: NetworkConfig,
): StoreMenuDataSource {
    override suspend fun getStoreMenuList(
        restaurantId: Int,
        branchId: Int
    ): GetStoreMenuListResponseDto {
        val client = httpClient
        val baseUrl = networkConfig.baseUrl
        val authType: AuthType? = AuthType.JWT
        // Both IDs go out as query parameters, e.g. restaurantId=7&branchId=3 for 7 and 3.
        val block: HttpRequestBuilder.() -> Unit = {
            parameter("restaurantId", restaurantId)
            parameter("branchId", branchId)
        }
        val requestContentType = ContentType.Application.Json
        val acceptContentType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        // The path is joined to a non-null base URL as plain text, so the base must end in a
        // slash. When it is null, the relative path is the whole URL.
        if (baseUrl != null) {
            builder.url(baseUrl + "partner/api/v1/customer-mobile/customerMenu")
        } else {
            builder.url.takeFrom("partner/api/v1/customer-mobile/customerMenu")
        }
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptContentType)
        }
        builder.block()
        // authType is fixed to JWT here, so only the first JWT emitted by the Koin-injected
        // UserSource is read.
        if (authType != null) {
            // The stored token matching the auth type is sent as a bearer token
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // A null or empty token sends the request without an Authorization header rather than
            // failing.
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        // A reply that does not match the DTO makes the decoding call throw.
        return HttpStatement(builder, client).execute().body<GetStoreMenuListResponseDto>()
    }
}

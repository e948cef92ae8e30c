/*
 * Fetches the nearest stores for one restaurant and position with a single GET request and decodes
 * the JSON reply into a GetNearestStoreResponseDto. invoke reads the stored JWT, then builds the
 * request on one HttpRequestBuilder in a fixed order: method, URL, JSON headers, query block and
 * bearer token. The request then runs on the repository's client; the scope argument is not used.
 */
package net.fendevik.feature.menu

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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.menu.data.remote.dto.getNearestStore.GetNearestStoreResponseDto
import org.koin.java.KoinJavaComponent

class FetchNearestStoreLambda(
    private val repository: MenuDependencies,
    private val restaurantId: String,
    private val lat: Double,
    private val lon: Double
) :
    suspend (CoroutineScope) -> GetNearestStoreResponseDto {
    override suspend fun invoke(scope: CoroutineScope): GetNearestStoreResponseDto {
        // Only the first value the token flow emits is read. A null or empty token makes the block
        // treat the caller as unauthenticated.
        val userJwtToken = repository.localUserSource.observeJwtToken().first()?.jwtToken
        val isAuthenticated = !userJwtToken.isNullOrEmpty()
        val client = repository.client
        val baseUrl = repository.networkConfig.baseUrl
        val authType: AuthType? = AuthType.JWT
        // The values go out as query parameters, e.g. restaurantId=42&lat=41.0&lon=29.0 for 42,
        // 41.0 and 29.0.
        val block: HttpRequestBuilder.() -> Unit = {
            addBearerAuthHeader(isAuthenticated, repository.networkConfig.clientId)
            parameter("restaurantId", restaurantId)
            parameter("lat", lat)
            parameter("lon", lon)
        }
        val requestContentType = ContentType.Application.Json
        val acceptContentType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        // The path is joined to a non-null base URL as plain text, so the base must end in a
        // slash. With no base URL, the relative path alone becomes the URL.
        if (baseUrl != null) {
            builder.url(baseUrl + "restaurant-list/searchNearestRestaurantsByRestaurantId")
        } else {
            builder.url.takeFrom("restaurant-list/searchNearestRestaurantsByRestaurantId")
        }
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptContentType)
        }
        // The block runs after the JSON headers and before the Authorization step below.
        builder.block()
        if (authType != null) {
            // The stored token matching the auth type is sent as a bearer token
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        // body decodes the JSON reply; a reply that does not fit the DTO makes this call throw.
        return HttpStatement(builder, client).execute().body<GetNearestStoreResponseDto>()
    }
}

/*
 * Requests the stores nearest to a restaurant and a pair of coordinates, and decodes the reply as
 * GetNearestStoreResponseDto2. fetch builds the GET request in order: first the URL, then JSON
 * content and accept types, then the companion helper's auth step and query parameters, and last a
 * bearer token read from a Koin-injected UserSource. Login state comes from the JWT flow of the
 * dependencies' local user source and is handed to the helper's auth step.
 */
package net.fendevik.feature.grocery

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
import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.grocery.data.remote.dto.getNearestStore.GetNearestStoreResponseDto2
import org.koin.java.KoinJavaComponent

class NearestStoreFetcher(
    private val dependencies: GroceryDependencies,
    private val restaurantId: String,
    private val lat: Double,
    private val lon: Double
) {
    suspend fun fetch(): GetNearestStoreResponseDto2 {
        // Only the first emission is read; an empty flow, a null token or an empty string all
        // count as logged out.
        val isUserLoggedIn = !dependencies.localUserSource.observeJwtToken().firstOrNull()?.jwtToken.isNullOrEmpty()
        val client = dependencies.client
        val method = HttpMethod.Get
        val baseUrl = dependencies.networkConfig.baseUrl
        val authType: AuthType? = AuthType.JWT
        val requestContentType = ContentType.Application.Json
        val acceptType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = method
        // Without a base URL the path alone is taken as the request URL
        if (baseUrl != null) {
            builder.url(baseUrl + "restaurant-list/searchNearestRestaurantsByRestaurantId")
        } else {
            builder.url.takeFrom("restaurant-list/searchNearestRestaurantsByRestaurantId")
        }
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptType)
        }
        configureNearestStoreRequest(
            isAuthenticated = isUserLoggedIn,
            dependencies = dependencies,
            restaurantId = restaurantId,
            lat = lat,
            lon = lon,
            builder = builder
        )
        if (authType != null) {
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            // authType is fixed to JWT here, so the token comes from the injected UserSource's JWT
            // flow.
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().firstOrNull()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().firstOrNull()?.jwtToken
            }
            // A null or empty token adds no Authorization header at this step.
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        val response = HttpStatement(builder, client).execute()
        // body() throws when the payload cannot be converted to the DTO.
        return response.call.body<GetNearestStoreResponseDto2>()
    }

    companion object {
        /**
         * Runs after the URL and content headers are set and before fetch adds its token header.
         */
        private fun configureNearestStoreRequest(
            isAuthenticated: Boolean,
            dependencies: GroceryDependencies,
            restaurantId: String,
            lat: Double,
            lon: Double,
            builder: io.ktor.client.request.HttpRequestBuilder,
        ) {
            builder.applyBearerAuth(
                skipAuth = isAuthenticated,
                defaultAuthorizationToken = dependencies.networkConfig.clientId
            )
            // Values are added through toString, so a lon of 2.0 is sent as "2.0".
            builder.parameter("restaurantId", restaurantId)
            builder.parameter("lat", lat)
            builder.parameter("lon", lon)
        }
    }
}

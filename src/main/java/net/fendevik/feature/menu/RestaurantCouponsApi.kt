/*
 * Sends a GET to the RestaurantCoupons endpoint with the restaurant and branch ids as query
 * parameters, and decodes the JSON reply into CouponsResponseDto. fetchCoupons builds the request
 * in order: method and URL, JSON content and accept types, the query parameters from
 * configureCouponsRequest, then a bearer token read through Koin from UserSource.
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
import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.menu.data.remote.dto.getStoreCoupons.CouponsResponseDto
import org.koin.java.KoinJavaComponent

/**
 * Fetches restaurant coupons from the backend API.
 * Manages the HTTP client request and response deserialization.
 */
class RestaurantCouponsApi(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig
) : MenuSideEffect {
    /**
     * Retrieves available coupons for a specific restaurant and branch.
     * Authenticates using JWT token from user cache.
     */
    suspend fun fetchCoupons(restaurantId: Int, branchId: Int): CouponsResponseDto {
        // authType is set to JWT, so the token comes from observeJwtToken.
        val authType: AuthType? = AuthType.JWT
        val baseUrl = networkConfig.getBaseUrl()
        val requestContentType = ContentType.Application.Json
        val acceptType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        // With a base URL the path is appended by plain string concatenation, so the base URL must
        // end with a slash. Without one, the relative path is parsed into the builder's URL.
        if (baseUrl != null) {
            builder.url(baseUrl + "partner/api/v1/customer-mobile/RestaurantCoupons")
        } else {
            builder.url.takeFrom("partner/api/v1/customer-mobile/RestaurantCoupons")
        }
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptType)
        }
        configureCouponsRequest(restaurantId, branchId, builder)
        if (authType != null) {
            // UserSource is resolved lazily from Koin and is first touched when the token is read.
            val userSource: Lazy<UserSource> = KoinJavaComponent.inject(UserSource::class.java)
            // firstOrNull takes one value from the token flow. A null or empty token means no
            // Authorization header is added.
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.value.observeAccessToken().firstOrNull()?.accessToken
                AuthType.JWT -> userSource.value.observeJwtToken().firstOrNull()?.jwtToken
            }
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        return HttpStatement(builder, client).execute().body<CouponsResponseDto>()
    }

    companion object {
        /**
         * Configures the API request parameters.
         * Adds restaurant and branch IDs as query parameters.
         */
        fun configureCouponsRequest(
            restaurantId: Int,
            branchId: Int,
            builder: HttpRequestBuilder
        ) {
            // For example, restaurantId 12 and branchId 3 add restaurantId=12 and branchId=3 to
            // the query.
            builder.parameter("restaurantId", restaurantId)
            builder.parameter("branchId", branchId)
        }
    }
}

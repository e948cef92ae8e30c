/*
 * Fetches one menu product's details over HTTP with Ktor and deserializes the body into
 * GetMenuItemDetailsResponseDto. getMenuItemDetails first picks the endpoint path from a feature
 * flag. It then builds a GET request on the configured base URL and adds the restaurant, branch
 * and product query parameters through addProductParams. Before executing the request, it attaches
 * a bearer token read from a Koin-provided UserSource.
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
import io.ktor.http.encodedPath
import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.GetMenuItemDetailsResponseDto
import org.koin.java.KoinJavaComponent

/**
 * Data source that fetches product detail.
 */
class MenuItemDetailsRemoteSource(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig,
    private val fendevikFeatureFlags: FeatureFlagSource,
) : MenuItemDetailsRemoteDataSource {

    /**
     * Only an explicit true from the flag selects the singular path; false or null keep the plural
     * one.
     */
    override suspend fun getMenuItemDetails(
        restaurantId: String?,
        branchId: String?,
        productId: String?
    ): GetMenuItemDetailsResponseDto {
        // The feature flag switches to the singular endpoint name
        val path = if (fendevikFeatureFlags.isCustomerMenuProductDetailEnabled() == true) {
            "partner/api/v1/customer-mobile/customerMenuProductDetail"
        } else {
            "partner/api/v1/customer-mobile/customerMenuProductDetails"
        }

        val httpClient = client
        val method = HttpMethod.Get
        val baseUrl = networkConfig.getBaseUrl()
        // authType is always JWT here, so the token below comes from observeJwtToken.
        val authType: AuthType? = AuthType.JWT
        val contentType = ContentType.Application.Json
        val acceptType = ContentType.Application.Json

        // builder
        val builder = HttpRequestBuilder()
        builder.method = method
        // The path has no leading slash, so a base URL must end with one; without a base, only the
        // encoded path is set.
        if (baseUrl != null) {
            builder.url("$baseUrl$path")
        } else {
            builder.url.encodedPath = path
        }
        // contentType and accept are called on builder directly, so they set the request's headers
        // regardless of this block's receiver.
        builder.headers {
            builder.contentType(contentType)
            builder.accept(acceptType)
        }
        // query params
        addProductParams(
            restaurantId = restaurantId,
            branchId = branchId,
            productId = productId,
            builder = builder
        )

        // Optional auth
        if (authType != null) {
            // The delegate is lazy, so Koin resolves UserSource only when userCache is first read
            // inside the when.
            val userCache: UserSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userCache
                    .observeAccessToken()
                    .firstOrNull()
                    ?.accessToken

                // firstOrNull waits for the first emission and gives null if the flow completes
                // without one.
                AuthType.JWT -> userCache
                    .observeJwtToken()
                    .firstOrNull()
                    ?.jwtToken
            }

            // A null or empty token sends the request without an Authorization header instead of
            // failing.
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }

        val response = HttpStatement(builder, httpClient).execute()
        // deserialize response
        return response.body()
    }

    companion object {
        fun addProductParams(
            restaurantId: String?,
            branchId: String?,
            productId: String?,
            builder: HttpRequestBuilder
        ) {
            // Ktor's parameter skips null values, so a null id is left out of the query rather
            // than sent as text.
            builder.parameter("restaurantId", restaurantId)
            builder.parameter("branchId", branchId)
            builder.parameter("productId", productId)
        }
    }
}

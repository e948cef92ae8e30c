/*
 * Fetches the details of one product for a given restaurant, branch and product id and decodes the
 * reply into GetMenuItemDetailsResponseDto. A feature flag picks which of two endpoint paths is
 * called, and the network config's auth URL is prefixed to it when set. Before the request is
 * sent, a bearer token is read from the cached user. fetchMenuItemDetails is the only entry point
 * and suspends for both the token lookup and the network call.
 */
package net.fendevik.feature.grocery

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
import net.fendevik.core.flagvent.domain.featureFlags.FeatureFlagSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.menu.data.remote.dto.getMenuItemDetails.GetMenuItemDetailsResponseDto
import org.koin.java.KoinJavaComponent

class MenuItemDetailsRemoteSource(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig,
    private val fendevikFeatureFlags: FeatureFlagSource,
) : GroceryDetailsContract {

    override suspend fun fetchMenuItemDetails(
        restaurantId: String,
        branchId: String,
        productId: String,
    ): GetMenuItemDetailsResponseDto {
        // Only an explicit true selects the newer path; false or a null flag falls back to the
        // legacy one.
        val endpoint = if (fendevikFeatureFlags.isProductDetailEndpointEnabled() == true) {
            PRODUCT_DETAILS_ENDPOINT
        } else {
            LEGACY_PRODUCT_DETAILS_ENDPOINT
        }

        val authType: AuthType? = AuthType.JWT
        val request = HttpRequestBuilder()
        request.method = HttpMethod.Get
        val baseUrl = networkConfig.authUrl
        // With no auth URL, the request carries only the relative endpoint path.
        if (baseUrl != null) {
            request.url(baseUrl + endpoint)
        } else {
            request.url.takeFrom(endpoint)
        }
        request.headers {
            request.contentType(ContentType.Application.Json)
            request.accept(ContentType.Application.Json)
        }
        // All three ids travel as query parameters; the GET request has no body.
        request.parameter("restaurantId", restaurantId)
        request.parameter("branchId", branchId)
        request.parameter("productId", productId)

        // Bearer token taken from the cached user, when one is stored
        if (authType != null) {
            // The delegate is lazy, so UserSource is first looked up in Koin when the token is
            // read below and must be registered by then.
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                // first() takes the currently stored value and stops collecting; a missing stored
                // token yields a null string.
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // A null or empty token sends the request without an Authorization header instead of
            // failing.
            if (!token.isNullOrEmpty()) {
                request.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }

        // execute() sends the built request, and body() deserializes the reply into the declared
        // return type.
        return HttpStatement(request, client).execute().body()
    }

    /**
     * The two paths differ only by a trailing s; the feature-flag check in fetchMenuItemDetails
     * picks one.
     */
    private companion object {
        const val LEGACY_PRODUCT_DETAILS_ENDPOINT =
            "partner/api/v1/customer-mobile/customerMenuProductDetails"

        const val PRODUCT_DETAILS_ENDPOINT =
            "partner/api/v1/customer-mobile/customerMenuProductDetail"
    }
}

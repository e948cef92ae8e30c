/*
 * Fetches grocery categories for a restaurant and branch by building a GET request to the
 * grocery-customerMenu endpoint. It adds the headers from AuthHeadersBlock with JSON content
 * types, the two IDs as query parameters and, when the stored JWT is non-empty, a Bearer
 * Authorization header. The request runs on the injected client, and the body is deserialized into
 * GetGroceryCategoriesResponseDto. UserSource is resolved from Koin on each call rather than
 * passed to the constructor.
 */
package net.fendevik.feature.grocery

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.extensions.AuthHeadersBlock
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.grocery.data.remote.dto.getGroceryCategories.GetGroceryCategoriesResponseDto
import org.koin.java.KoinJavaComponent

class GroceryCategoriesRemoteSource(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig,
) : GroceryCache {

    /**
     * Appends both IDs to the URL query, so restaurantId 12 and branchId 3 give
     * restaurantId=12&branchId=3.
     */
    private fun HttpRequestBuilder.setRestaurantAndBranch(restaurantId: Int, branchId: Int) {
        parameter("restaurantId", restaurantId)
        parameter("branchId", branchId)
    }

    override suspend fun getGroceryCategories(
        restaurantId: Int,
        branchId: Int,
    ): GetGroceryCategoriesResponseDto {
        // Fixed to JWT, so the when below always reads the JWT token and never the access token.
        val authType = AuthType.JWT
        val baseUrl = networkConfig.baseUrl
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.method = HttpMethod.Get
        // Without a configured base URL only the path is set on the request
        if (baseUrl != null) {
            // Plain string concatenation adds no slash, so the base URL must end with one for the
            // path to join correctly.
            requestBuilder.url(baseUrl + "grocery/api/v1/customer-mobile/grocery-customerMenu")
        } else {
            requestBuilder.url.encodedPath = "grocery/api/v1/customer-mobile/grocery-customerMenu"
        }
        requestBuilder.headers(
            AuthHeadersBlock(requestBuilder, ContentType.Application.Json, ContentType.Application.Json)
        )
        requestBuilder.setRestaurantAndBranch(restaurantId, branchId)

        // The lazy delegate resolves UserSource on first access inside the when, and resolution
        // fails if Koin has no definition for it.
        val userSource: UserSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
        // first() suspends until the token flow emits once; a null token object yields a null
        // token.
        val token = when (authType) {
            AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
            AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
        }
        // A null or empty token sends the request without an Authorization header rather than
        // failing.
        if (!token.isNullOrEmpty()) {
            requestBuilder.header(HttpHeaders.Authorization, "Bearer $token")
        }

        // The body is deserialized into the declared return type, so a response that does not
        // match GetGroceryCategoriesResponseDto throws here.
        return HttpStatement(requestBuilder, client).execute().call.body()
    }
}

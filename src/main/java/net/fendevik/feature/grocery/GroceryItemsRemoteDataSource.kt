/*
 * Fetches one category of grocery products for a restaurant branch and decodes the body into
 * GetGroceryItemsResponseDto. Each call builds a GET request by hand. It picks an absolute or
 * relative URL, sets JSON headers, adds a bearer token from the user source when one exists,
 * appends three query parameters, and then runs the request on the injected client.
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
import io.ktor.http.path
import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.grocery.data.remote.dto.getGroceryItems.GetGroceryItemsResponseDto
import org.koin.java.KoinJavaComponent

class GroceryItemsRemoteDataSource(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig
) : GroceryScreenState {

    override suspend fun fetchGroceryItems(
        restaurantId: Int,
        branchId: Int,
        categoryId: String
    ): GetGroceryItemsResponseDto {
        // UserSource is looked up from Koin lazily on each call and first resolved when the token
        // is read below.
        val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
        // Because this is fixed to JWT, only the JWT branch of the when below ever runs.
        val authType = AuthType.JWT
        val baseAuthPrefix = networkConfig.authUrl
        val pathPart =
            "grocery/api/v1/customer-mobile/grocery-customerMenu-products-by-category"

        val requestBuilder = HttpRequestBuilder().apply {
            method = HttpMethod.Get
            if (baseAuthPrefix != null)
                // The two strings are joined with no separator, so the base must end with a slash
                // for the path to land correctly.
                url(baseAuthPrefix + pathPart)
            else
                url.path(pathPart)
            headers {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
            }
        }
        val authToken = when (authType) {
            // firstOrNull reads the first stored value and stops collecting. It yields null if the
            // flow completes empty.
            AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().firstOrNull()?.accessToken
            AuthType.JWT -> userSource.observeJwtToken().firstOrNull()?.jwtToken
        }
        // A null or empty token sends the request with no Authorization header at all.
        if (authToken.isNullOrEmpty().not())
            requestBuilder.header(HttpHeaders.Authorization, "Bearer $authToken")

        requestBuilder.addRequestParameters(restaurantId, branchId, categoryId)
        return  HttpStatement(requestBuilder, client).execute().body()
    }

    private fun HttpRequestBuilder.addRequestParameters(restaurantId: Int, branchId: Int, categoryId: String) {
        // For example, ids 5 and 2 with category "abc" produce the query string
        // restaurantId=5&branchId=2&categoryId=abc.
        parameter("restaurantId", restaurantId)
        parameter("branchId", branchId)
        parameter("categoryId", categoryId)
    }
}

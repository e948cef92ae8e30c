/*
 * Performs an authenticated GET search for grocery items in one restaurant branch and decodes the
 * reply into the search response DTO. Each call builds a fresh HttpRequestBuilder in a fixed
 * order: method, URL, the shared auth header block, query parameters, then a bearer token from the
 * stored session. HttpStatement then executes the request on the injected client.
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
import io.ktor.http.takeFrom
import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.extensions.AuthHeadersBlock
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.grocery.data.remote.dto.getGrocerySearchItems.GetGrocerySearchItemsResponseDto
import org.koin.java.KoinJavaComponent

class GroceryItemSearchRemote(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig
) : GroceryAction {

    /**
     * No errors are caught here, so network or decoding failures are thrown to the caller.
     */
    suspend fun searchItems(
        restaurantId: Int,
        branchId: Int,
        search: String
    ): GetGrocerySearchItemsResponseDto {
        val authType: AuthType? = AuthType.JWT
        val baseUrl = networkConfig.baseUrl
        val contentType = ContentType.Application.Json
        val accept = ContentType.Application.Json

        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        if (baseUrl != null) {
            // The path is joined without a separator, so baseUrl needs a trailing slash for it to
            // attach correctly.
            builder.url(baseUrl + "grocery/api/v1/customer-mobile/grocery-customerMenu-SearchItem")
        } else {
            // With no base URL, the relative path is parsed into the builder's URL as it stands.
            builder.url.takeFrom("grocery/api/v1/customer-mobile/grocery-customerMenu-SearchItem")
        }
        builder.headers(AuthHeadersBlock(builder, contentType, accept))
        builder.configureSearchRequest(restaurantId, branchId, search)

        // Attach the bearer token matching the auth type, if one is stored
        if (authType != null) {
            // UserSource is resolved from Koin on first use inside each call rather than held as a
            // constructor dependency.
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().firstOrNull()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().firstOrNull()?.jwtToken
            }
            // A null or empty token leaves the request without an Authorization header instead of
            // sending an empty bearer value.
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }

        val response = HttpStatement(builder, client).execute()
        return response.body()
    }

    private fun HttpRequestBuilder.configureSearchRequest(
        restaurantId: Int,
        branchId: Int,
        search: String
    ) {
        parameter("restaurantId", restaurantId)
        parameter("branchId", branchId)
        parameter("search", search)
    }
}

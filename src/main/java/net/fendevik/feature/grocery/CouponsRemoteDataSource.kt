/*
 * Fetches coupons for one store branch with a GET request that accepts JSON. It builds the URL
 * from the network config and adds the store and branch as query parameters. It attaches a Bearer
 * token read from the cached user data, then executes the request and decodes the body into
 * CouponsResponseDto.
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
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.grocery.data.remote.dto.getStoreCoupons.CouponsResponseDto
import org.koin.java.KoinJavaComponent

class CouponsRemoteDataSource(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig
) : GroceryDataSource {

    override suspend fun fetchStoreCoupons(storeId: Int, branchId: Int): CouponsResponseDto {
        // The type is nullable, but the value is fixed to JWT, so the token below comes from
        // observeJwtToken.
        val authType: AuthType? = AuthType.JWT
        val baseUrl = networkConfig.authUrl
        val request = HttpRequestBuilder()
        request.method = HttpMethod.Get
        if (baseUrl != null)
            // The path is appended by plain string concatenation, so authUrl needs a trailing
            // slash for the segments to join correctly.
            request.url(baseUrl + "partner/api/v1/customer-mobile/RestaurantCoupons")
        else
            request.url.path("partner/api/v1/customer-mobile/RestaurantCoupons")
        request.headers {
            request.contentType(ContentType.Application.Json)
            request.accept(ContentType.Application.Json)
        }
        request.addStoreParams(storeId, branchId)
        if (authType != null) {
            // The token is read from the locally cached user data.
            val userSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            val token = when (authType) {
                // first() suspends until the flow emits, then takes that single value and stops
                // collecting.
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // A null or empty token sends the request without an Authorization header, not with an
            // empty Bearer value.
            if (!token.isNullOrEmpty()) {
                request.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        // body() decodes the response into CouponsResponseDto and throws if the payload cannot be
        // converted to that type.
        return HttpStatement(request, client).execute().body()
    }

    private fun HttpRequestBuilder.addStoreParams(storeId: Int, branchId: Int) {
        // The storeId argument goes out under the restaurantId query name.
        parameter("restaurantId", storeId)
        parameter("branchId", branchId)
    }
}

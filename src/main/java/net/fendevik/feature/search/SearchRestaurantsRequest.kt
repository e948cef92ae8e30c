/*
 * Builds and runs one GET request to the nearest-restaurants search endpoint and decodes the reply
 * into SearchRestaurantsResponseDto. invoke first reads the stored JWT from the container's local
 * user source and picks the URL from the configured base URL. It then sets JSON content-type and
 * accept headers and adds query parameters through the companion's applySearchByTextParams. Next
 * it reads a token again through a Koin-injected UserSource, adds a Bearer Authorization header,
 * and executes the request with the container's client. The companion extension needs no instance,
 * so the same parameter set can be applied from elsewhere.
 */
package net.fendevik.feature.search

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
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.search.data.remote.dto.SearchRestaurantsResponseDto
import org.koin.java.KoinJavaComponent

class SearchRestaurantsRequest(
    private val container: RemoteSearchSource,
    private val searchText: String,
    private val userId: String?,
    private val partnerTypeId: Int,
    private val page: Int,
    private val latitude: Double?,
    private val longitude: Double?
) {
    suspend operator fun invoke(): SearchRestaurantsResponseDto {
        // Only its presence matters: setBearerAuthorization receives whether this token is non-empty,
        // not the token itself.
        val encryptedToken = container.localUserSource.observeJwtToken().first()?.jwtToken
        val platform = container.networkConfig.clientId
        val httpClient = container.client
        val baseUrl = container.networkConfig.baseUrl

        val contentType = ContentType.Application.Json
        val accept = ContentType.Application.Json
        val requestBuilder = HttpRequestBuilder()
        requestBuilder.method = HttpMethod.Get
        // With a base URL the path is appended by plain string concatenation, so the base must end
        // with "/" for the two to join. Without one, only the path is set, and scheme and host
        // come from whatever the client supplies.
        if (baseUrl != null) {
            requestBuilder.url("${baseUrl}restaurant-list/v2/searchNearestRestaurants")
        } else {
            requestBuilder.url.path("restaurant-list/v2/searchNearestRestaurants")
        }
        requestBuilder.headers {
            requestBuilder.contentType(contentType)
            requestBuilder.accept(accept)
        }
        // The page size is fixed at 50 here. The caller chooses only the page number.
        requestBuilder.applySearchParams(
            encryptedToken = encryptedToken,
            platform = platform,
            searchText = searchText,
            userId = userId,
            partnerTypeId = partnerTypeId,
            page = page,
            pageSize = 50,
            latitude = latitude,
            longitude = longitude
        )

        // authType is fixed to JWT, so the ACCESS_TOKEN branch below is not taken. The token is
        // read from the injected UserSource rather than container.localUserSource.
        val authType = AuthType.JWT
        // This is a lazy Koin delegate, so the lookup happens on first access to userSource inside
        // the when below.
        val userSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
        val token = when (authType) {
            AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
            AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
        }
        // A null or empty token leaves the request without an Authorization header.
        if (!token.isNullOrEmpty()) {
            requestBuilder.header(HttpHeaders.Authorization, "Bearer $token")
        }

        // body() deserializes the response into the declared return type,
        // SearchRestaurantsResponseDto.
        val response = HttpStatement(requestBuilder, httpClient).execute()
        return response.body()
    }

    /**
     * Forwards every argument unchanged to the companion extension.
     */
    private fun HttpRequestBuilder.applySearchParams(
        encryptedToken: String?,
        platform: String,
        searchText: String,
        userId: String?,
        partnerTypeId: Int,
        page: Int,
        pageSize: Int,
        latitude: Double?,
        longitude: Double?
    ) = applySearchByTextParams(
        encryptedToken = encryptedToken,
        platform = platform,
        searchText = searchText,
        userId = userId,
        partnerTypeId = partnerTypeId,
        page = page,
        pageSize = pageSize,
        latitude = latitude,
        longitude = longitude
    )

    companion object {
        fun HttpRequestBuilder.applySearchByTextParams(
            encryptedToken: String?,
            platform: String,
            searchText: String,
            userId: String?,
            partnerTypeId: Int,
            page: Int,
            pageSize: Int,
            latitude: Double?,
            longitude: Double?
        ) {
            setBearerAuthorization(!encryptedToken.isNullOrEmpty(), platform)
            parameter("searchText", searchText)
            // Ktor's parameter skips null values, so a null userId adds no userId parameter.
            parameter("userId", userId)
            // A partnerTypeId of 0 leaves PartnerTypeIds out entirely, while a value of 2 adds
            // PartnerTypeIds=2.
            if (partnerTypeId != 0) {
                parameter(
                    "PartnerTypeIds",
                    partnerTypeId
                )
            }
            parameter("page", page)
            parameter("pageSize", pageSize)

            // A null latitude or longitude is likewise omitted from the query rather than sent
            // empty.
            parameter("lat", latitude)
            parameter("lon", longitude)
        }
    }
}

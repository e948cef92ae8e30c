/*
 * Sends one GET request for a page of nearest restaurants in an attribute group and decodes the
 * JSON reply into SearchRestaurantsResponseDto. The invoke reads the stored JWT once to decide
 * whether a user is logged in. It passes that flag, the client id and the query values to the
 * companion helper. Then it adds a Bearer Authorization header when a token is stored. Client,
 * configuration and user source all come from the RestaurantsRemoteDataSource passed in.
 */
package net.fendevik.feature.home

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
import kotlinx.coroutines.flow.first
import net.fendevik.application.BackendSetting
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.home.data.remote.dto.getRestaurantsList.SearchRestaurantsResponseDto
import org.koin.java.KoinJavaComponent

class NearestRestaurantsSearchLambda(
    private val source: RestaurantsRemoteDataSource,
    private val attributeGroupId: Int,
    private val page: Int,
    private val latitude: Double,
    private val longitude: Double,
) {

    suspend operator fun invoke(): SearchRestaurantsResponseDto {
        // first() suspends until the flow emits and takes that one value. A null token and an
        // empty jwtToken both count as not logged in.
        val token = source.localUserSource.observeJwtToken().first()
        val isLoginUser = !token?.jwtToken.isNullOrEmpty()

        val client = source.client
        val authType: AuthType? = AuthType.JWT
        val builder = HttpRequestBuilder().apply {
            method = HttpMethod.Get
            url(BackendSetting.url("https://portal-gateway.example") + "/restaurant-list/searchNearestRestaurantsByAttributeGroup")
            headers {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
            }
            applyNearestRestaurantsParams(
                hasLoginToken = isLoginUser,
                clientId = source.networkConfiguration.clientId,
                attributeGroupId = attributeGroupId,
                page = page,
                pageSize = 50,
                latitude = latitude,
                longitude = longitude,
            )
            // Attach the stored token for the requested auth type, if there is one.
            if (authType != null) {
                // UserSource here is resolved from Koin on each call, not taken from
                // source.localUserSource.
                val userSource: Lazy<UserSource> = KoinJavaComponent.inject(UserSource::class.java)
                val authToken = when (authType) {
                    AuthType.ACCESS_TOKEN -> userSource.value.observeAccessToken().first()?.accessToken
                    AuthType.JWT -> userSource.value.observeJwtToken().first()?.jwtToken
                }
                // When no token is stored, the request still goes out, just without this header.
                if (!authToken.isNullOrEmpty()) {
                    header(HttpHeaders.Authorization, "Bearer $authToken")
                }
            }
        }

        // execute() sends the request with the source's client and body() decodes the reply. A
        // decoding failure or network error propagates to the caller.
        return HttpStatement(builder, client)
            .execute()
            .body<SearchRestaurantsResponseDto>()
    }

    companion object {
        /**
         * Adds the query parameters, so page 3 at 1.5, 2.5 gives attributeGroupId, page=3,
         * pageSize, lat=1.5 and lon=2.5.
         */
        private fun HttpRequestBuilder.applyNearestRestaurantsParams(
            hasLoginToken: Boolean,
            clientId: String,
            attributeGroupId: Int,
            page: Int,
            pageSize: Int,
            latitude: Double,
            longitude: Double,
        ) {
            addBearerAuthorization(hasLoginToken, clientId)
            parameter("attributeGroupId", attributeGroupId)
            parameter("page", page)
            parameter("pageSize", pageSize)
            parameter("lat", latitude)
            parameter("lon", longitude)
        }
    }
}

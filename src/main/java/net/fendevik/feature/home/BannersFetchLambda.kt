/*
 * Fetches the home screen's banner list for one coordinate pair with a GET request through the
 * injected client and decodes the JSON body into a list of nullable banner items. invoke reads the
 * stored JWT to compute hasJwt and sets the JSON headers. It then calls configureBannersRequest
 * for the client-id authorization step and the lat/lon query. Last, it attaches a Bearer token
 * read from a Koin-resolved UserSource; because authType is fixed to JWT, that token comes from
 * the JWT flow.
 */
package net.fendevik.feature.home

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.parameter
import io.ktor.client.request.request
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.flow.first
import net.fendevik.application.BackendSetting
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.home.data.remote.dto.getBanners.BannersItemResponseDto
import org.koin.java.KoinJavaComponent

class BannersFetchLambda(
    private val dependencies: HomeApiDependencies,
    private val latitude: Double,
    private val longitude: Double,
) {
    suspend operator fun invoke(): List<BannersItemResponseDto?> {
        // first() takes only the current stored value and suspends until the flow emits once; a
        // null entry or an empty token makes hasJwt false.
        val jwt = dependencies.localUserSource.observeJwtToken().first()?.jwtToken
        val hasJwt = !jwt.isNullOrEmpty()
        val authType: AuthType? = AuthType.JWT
        return dependencies.client
            .request {
                method = HttpMethod.Get
                url(BackendSetting.url("https://portal-gateway.example") + "/restaurant-list/getBanners")
                headers {
                    contentType(ContentType.Application.Json)
                    accept(ContentType.Application.Json)
                }
                // This runs after the JSON headers are set, so whatever addBearerAuthorization
                // sets is applied on top of them.
                configureBannersRequest(hasJwt, dependencies, latitude, longitude)
                // Attach the stored token that matches the endpoint's auth type
                if (authType != null) {
                    // This UserSource comes lazily from Koin's global context on first access
                    // below, separate from dependencies.localUserSource.
                    val userSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
                    val token = when (authType) {
                        AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                        AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
                    }
                    // A null or empty token leaves the request without this Authorization header.
                    if (!token.isNullOrEmpty()) {
                        header(HttpHeaders.Authorization, "Bearer $token")
                    }
                }
            }
            .body()
    }

    companion object {
        /**
         * This is an extension on the request builder so that invoke can call it inside the
         * request block; latitude 52.5 and longitude 13.4 add the query lat=52.5&lon=13.4.
         */
        fun HttpRequestBuilder.configureBannersRequest(
            hasJwt: Boolean,
            dependencies: HomeApiDependencies,
            latitude: Double,
            longitude: Double,
        ) {
            addBearerAuthorization(hasJwt, dependencies.networkConfiguration.clientId)
            parameter("lat", latitude)
            parameter("lon", longitude)
        }
    }
}

/*
 * Builds and runs a GET request for the vertical home tabs at the given coordinates. It reads the
 * stored JWT once to set the authenticated flag for addBearerAuthorization, then reads it again
 * through a UserSource taken from Koin to set the bearer header, and decodes the JSON response.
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
import net.fendevik.feature.home.data.remote.dto.getVerticalHomeTabs.VerticalTabsResponseDto
import org.koin.java.KoinJavaComponent

/**
 * Loads the vertical home tabs for the given coordinates.
 */
class VerticalTabsFetchLambda(
    private val dependencies: HomeNetworkDependencies,
    private val latitude: Double,
    private val longitude: Double,
) {
    /**
     * Executes the remote call and returns the decoded [VerticalTabsResponseDto].
     */
    suspend operator fun invoke(): VerticalTabsResponseDto {
        // The user counts as authenticated when a non-empty JWT is stored
        val authenticated = !dependencies.localUserSource.observeJwtToken().first()?.jwtToken.isNullOrEmpty()
        val client = dependencies.client
        // Because authType is fixed to JWT, the block below always runs and always takes the JWT
        // branch.
        val authType: AuthType? = AuthType.JWT
        val requestContentType = ContentType.Application.Json
        val acceptContentType = ContentType.Application.Json

        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        builder.url(BackendSetting.url("https://portal-gateway.example") + "/restaurant-list/verticalTabs")
        // Both calls set JSON on the builder itself, so the GET also carries a Content-Type
        // header.
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptContentType)
        }
        builder.addBearerAuthorization(authenticated, dependencies.networkConfiguration.clientId)
        // Coordinates go out as query parameters, for example lat=24.74 and lon=46.7.
        builder.parameter("lat", latitude)
        builder.parameter("lon", longitude)

        if (authType != null) {
            // The by delegate resolves UserSource from Koin lazily, on its first use in the when
            // below.
            val userSource: UserSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // A null or empty token means this block adds no Authorization header.
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }

        // body() decodes into VerticalTabsResponseDto, a type taken from the function's return
        // type.
        return HttpStatement(builder, client).execute().body()
    }
}

/*
 * Sends a GET for partners with menu categories near the given latitude and longitude, then
 * converts the response body into the DTO. A JWT read from the injected user source decides the
 * addBearerAuthorization call. Because authType is fixed to JWT, a second JWT read from a
 * UserSource resolved through Koin supplies the Authorization header, which is added after
 * addBearerAuthorization has run.
 */
package net.fendevik.feature.home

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
import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.application.BackendSetting
import net.fendevik.core.cache.data.local.data.AccessTokenData
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.home.data.remote.dto.getPartnerWithMenuCategories.PartnerWithMenuCategoriesResponseDto
import org.koin.java.KoinJavaComponent

class PartnerWithMenuCategoriesFetcher(
    private val repository: NetworkDependencies,
    private val latitude: Double,
    private val longitude: Double,
) {
    suspend fun fetch(): PartnerWithMenuCategoriesResponseDto {
        // firstOrNull waits only for the first emission. It gives null if the flow completes
        // without emitting.
        val cachedUser: JwtTokenData? = repository.localUserSource.observeJwtToken().firstOrNull()
        // This is true only for a non-null, non-empty JWT string, so a stored but blank token
        // counts as no token.
        val hasToken = !cachedUser?.jwtToken.isNullOrEmpty()
        val client: HttpClient = repository.client
        val authType: AuthType? = AuthType.JWT
        val request = HttpRequestBuilder()
        request.method = HttpMethod.Get
        request.url(BackendSetting.url("https://portal-gateway.example") + "/restaurant-list/partnerWithMenuCategories")
        request.headers {
            request.contentType(ContentType.Application.Json)
            request.accept(ContentType.Application.Json)
        }
        request.addBearerAuthorization(hasToken, repository.networkConfiguration.clientId)
        request.parameter("lat", latitude)
        request.parameter("lon", longitude)
        if (authType != null) {
            // The `by inject` delegate is lazy, so Koin resolves UserSource only when the
            // when-branch first reads it.
            val localUserSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token: String? = when (authType) {
                AuthType.ACCESS_TOKEN -> {
                    val accessTokenData: AccessTokenData? = localUserSource.observeAccessToken().firstOrNull()
                    accessTokenData?.accessToken
                }
                AuthType.JWT -> {
                    val jwtTokenData: JwtTokenData? = localUserSource.observeJwtToken().firstOrNull()
                    jwtTokenData?.jwtToken
                }
            }
            // A null or empty token leaves the request without this header.
            if (!token.isNullOrEmpty()) {
                request.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        // body() converts the response into the function's declared return type. If that
        // conversion fails, the exception reaches the caller.
        val response = HttpStatement(request, client).execute()
        return response.call.body()
    }
}

/*
 * Fetches attribute groups for one type near a coordinate with a GET request and decodes the JSON
 * body into a list of DTOs. fetch reads the stored JWT once to decide login status, sets the URL
 * and JSON headers, then configureRequest adds a client-id Bearer fallback and the query
 * parameters. Afterwards the JWT from the Koin-injected UserSource is added as a Bearer header
 * when non-empty.
 */
package net.fendevik.feature.home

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
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.extensions.AuthHeadersBlock
import net.fendevik.application.BackendSetting
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.home.data.remote.dto.attributesGroupByType.AttributesGroupsResponseItemDto
import org.koin.java.KoinJavaComponent

class AttributesGroupsFetcher(
    private val dependencies: HomeDependencies,
    private val typeId: Int,
    private val lat: Double,
    private val lon: Double,
) {
    suspend fun fetch(): List<AttributesGroupsResponseItemDto> {
        // Counts as logged in only when the first emitted record exists and its JWT is non-empty;
        // a null record or an empty string means logged out.
        val isUserLoggedIn =
            dependencies.localUserSource.observeJwtToken().first()?.jwtToken.isNullOrEmpty().not()

        val client = dependencies.client
        val authType: AuthType? = AuthType.JWT
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        builder.url(BackendSetting.url("https://portal-gateway.example") + "/restaurant-list/attributes-groups-by-type")
        builder.headers(
            AuthHeadersBlock(builder, ContentType.Application.Json, ContentType.Application.Json)
        )
        // Runs before the token step, so the client-id fallback header is added only when no JWT
        // was found.
        builder.configureRequest(isUserLoggedIn, dependencies, typeId, lat, lon)
        if (authType != null) {
            val userSource = KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN ->
                    userSource.value.observeAccessToken().first()?.accessToken
                AuthType.JWT ->
                    userSource.value.observeJwtToken().first()?.jwtToken
            }
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }

        // Decoding failures and request errors propagate to the caller.
        return HttpStatement(builder, client).execute().call.body()
    }

    /**
     * Adds fallback auth and the query parameters, for example typeId 3, lat 1.5, lon 2.0 gives
     * ?typeId=3&lat=1.5&lon=2.0.
     */
    private fun HttpRequestBuilder.configureRequest(
        isUserLoggedIn: Boolean,
        dependencies: HomeDependencies,
        typeId: Int,
        lat: Double,
        lon: Double,
    ) {
        addBearerAuthorization(
            isUserLoggedIn = isUserLoggedIn,
            defaultAuthorizationToken = dependencies.networkConfiguration.clientId,
        )
        parameter("typeId", typeId)
        parameter("lat", lat)
        parameter("lon", lon)
    }
}

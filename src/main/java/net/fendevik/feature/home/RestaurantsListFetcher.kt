/*
 * Builds and sends one GET request for a page of partner restaurants and decodes the response into
 * SearchRestaurantsResponseDto. fetch reads the stored JWT to decide the login state.
 * configureRequest then adds auth and the query parameters. Finally a bearer header is taken from
 * the token store that Koin injects.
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

internal class RestaurantsListFetcher(
    private val repository: RemoteListByPartnerTypeSource,
    private val filters: List<FilterTag>,
    private val partnerTypeId: Int,
    private val page: Int,
    private val latitude: Double?,
    private val longitude: Double?,
) {
    suspend fun fetch(): SearchRestaurantsResponseDto {
        // The user counts as logged in only when a stored JWT exists and is not empty.
        val cachedUser = repository.localUserSource.observeJwtToken().first()
        val isLoggedIn = !cachedUser?.jwtToken.isNullOrEmpty()
        val client = repository.client
        // The auth type is fixed to JWT, so the token lookup below always reads the JWT and never
        // the access token.
        val authType: AuthType? = AuthType.JWT
        val jsonContentType = ContentType.Application.Json
        val jsonAccept = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        builder.url(BackendSetting.url("https://api-gateway.example") + "/restaurant-list/partners/list")
        builder.headers {
            builder.contentType(jsonContentType)
            builder.accept(jsonAccept)
        }
        // Every request asks for 50 items, so page is a page index with that size.
        configureRequest(
            isLoggedIn,
            repository,
            filters,
            partnerTypeId,
            page,
            50,
            latitude,
            longitude,
            builder,
        )
        if (authType != null) {
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            // The stored token that matches the auth type is sent as a bearer token.
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // Without a stored token the request goes out with no Authorization header from this
            // step.
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        // Sends the request and decodes the JSON body into the response DTO.
        return HttpStatement(builder, client).execute().call.body()
    }

    private fun configureRequest(
        isLoggedIn: Boolean,
        repository: RemoteListByPartnerTypeSource,
        filters: List<FilterTag>,
        partnerTypeId: Int,
        page: Int,
        pageSize: Int,
        latitude: Double?,
        longitude: Double?,
        builder: HttpRequestBuilder,
    ) {
        // Passes the login state and the configured client id to addBearerAuthorization before any
        // query parameters are added.
        builder.addBearerAuthorization(isLoggedIn, repository.networkConfiguration.clientId)
        // Each filter adds its own repeated filtersIds parameter; for example, ids 3 and 7 give
        // filtersIds=3&filtersIds=7.
        if (filters.isNotEmpty()) filters.forEach { builder.parameter("filtersIds", it.id) }
        builder.parameter("partnerTypeId", partnerTypeId)
        builder.parameter("page", page)
        builder.parameter("pageSize", pageSize)
        // Ktor leaves out a parameter whose value is null, so an unknown location sends neither
        // lat nor lon.
        builder.parameter("lat", latitude)
        builder.parameter("lon", longitude)
    }
}

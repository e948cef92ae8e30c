/*
 * Fetches one page of banner-linked restaurants as a single GET request. execute builds the
 * request with JSON content negotiation, hands it to configureSearchRequest for client
 * authorization and query parameters, then attaches a bearer token from the user source and
 * decodes the reply into SearchRestaurantsResponseDto. Each instance holds fixed query values, so
 * one object describes one page.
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

class BannerRestaurantsSearch(private val repository : HomeApiDependencies,private val bannerId: Int, private val bannerType: String, private val page: Int, private val latitude: Double?, private val longitude: Double?) {
    suspend fun execute(): SearchRestaurantsResponseDto {
        // first() reads only the token cached right now instead of waiting for updates; a missing
        // entry or an empty token makes hasJwtToken false.
        val cachedJwtToken = repository.localUserSource.observeJwtToken().first()?.jwtToken
        val hasJwtToken = !cachedJwtToken.isNullOrEmpty()
        val client = repository.client
        val authType: AuthType? = AuthType.JWT
        val contentType = ContentType.Application.Json
        val acceptType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Get
        builder.url(BackendSetting.url("https://api.example") + "/restaurant-list/searchNearestRestaurantsByBanner")
        builder.headers {
            builder.contentType(contentType)
            builder.accept(acceptType)
        }
        // hasJwtToken comes from the repository's user source and is computed separately from the
        // token looked up again below.
        configureSearchRequest(
            hasJwtToken = hasJwtToken,
            repository = repository,
            bannerId = bannerId,
            bannerType = bannerType,
            page = page,
            latitude = latitude,
            longitude = longitude,
            builder = builder
        )
        if (authType != null) {
            val userSource: UserSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            // Token source depends on the requested auth type
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // A null or empty token leaves the request without this Authorization header instead
            // of sending an empty Bearer value.
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        // Network failures and bodies that cannot be decoded into the DTO reach the caller as
        // exceptions.
        return HttpStatement(builder, client).execute().body<SearchRestaurantsResponseDto>()
    }

    private fun configureSearchRequest(
        hasJwtToken: Boolean,
        repository: HomeApiDependencies,
        bannerId: Int,
        bannerType: String,
        page: Int,
        latitude: Double?,
        longitude: Double?,
        builder: HttpRequestBuilder,
    ) {
        builder.addBearerAuthorization(hasJwtToken, repository.networkConfiguration.clientId)
        builder.parameter("bannerId", bannerId)
        builder.parameter("bannerType", bannerType)
        builder.parameter("page", page)
        // Page size is fixed at 50 results per request.
        builder.parameter("pageSize", 50)
        // Ktor skips a parameter whose value is null, so without coordinates the lat and lon keys
        // are left out of the query.
        builder.parameter("lat", latitude)
        builder.parameter("lon", longitude)
    }
}

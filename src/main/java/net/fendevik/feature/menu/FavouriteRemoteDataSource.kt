/*
 * Adds, checks and removes a restaurant in a user's favourites over HTTP. Each of the three
 * operations builds a fresh HttpRequestBuilder in the same order: method, then URL from
 * networkConfig.authUrl plus a fixed path, then JSON Content-Type and Accept, then restaurantId
 * and userId as query parameters, then a bearer token read once from a UserSource looked up
 * through Koin. The request runs on the shared client and the body becomes the method's return
 * type. Nothing is kept between calls except the client and the config.
 */
package net.fendevik.feature.menu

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
import io.ktor.http.takeFrom
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.menu.data.remote.dto.postFavourite.PostFavouriteStoreResponseDto
import org.koin.java.KoinJavaComponent

class FavouriteRemoteDataSource(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig,
) : MenuUiState {
    /**
     * POSTs to the favourite path with both IDs as query parameters, so the request has no body,
     * and reads the reply as PostFavouriteStoreResponseDto.
     */
    override suspend fun addFavourite(restaurantId: Int, userId: Long): PostFavouriteStoreResponseDto {
        val method = HttpMethod.Post
        // Fixed to JWT, so the token below comes from userSource.observeJwtToken().
        val authType: AuthType? = AuthType.JWT
        // The path is appended by plain string concatenation, so authUrl must end in a slash, or
        // the path is glued onto its last segment.
        val baseUrl = networkConfig.authUrl
        val requestContentType = ContentType.Application.Json
        val acceptContentType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = method
        if (baseUrl != null) {
            builder.url(baseUrl + "restaurant/api/restaurant/favorite")
        } else {
            // With no base URL, only the relative path is parsed into the builder's URL.
            builder.url.takeFrom("restaurant/api/restaurant/favorite")
        }
        // contentType and accept are called on the builder itself, not on the headers receiver, so
        // they set the request's Content-Type and Accept headers directly.
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptContentType)
        }
        builder.setAddFavouriteParams(restaurantId, userId)
        // Attaches the stored token for the given auth type as a bearer header.
        if (authType != null) {
            // Resolved from Koin on each call instead of through the constructor; the lazy
            // delegate resolves when the when branch first reads it.
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                // first() reads the currently stored value and stops collecting. A null holder
                // gives a null token, and then no Authorization header is sent.
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // A null or empty token leaves the request unauthenticated; a token of abc gives the
            // header "Bearer abc".
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        return HttpStatement(builder, client).execute().body()
    }

    /**
     * GETs the is-favorite path with the same query parameters and reads the reply body directly
     * as a Boolean.
     */
    override suspend fun isFavourite(restaurantId: Int, userId: Long): Boolean {
        val method = HttpMethod.Get
        val baseUrl = networkConfig.authUrl
        val authType: AuthType? = AuthType.JWT
        val requestContentType = ContentType.Application.Json
        val acceptContentType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = method
        if (baseUrl != null) {
            builder.url(baseUrl + "restaurant/api/restaurant/favorite/is-favorite")
        } else {
            builder.url.takeFrom("restaurant/api/restaurant/favorite/is-favorite")
        }
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptContentType)
        }
        builder.setIsFavouriteParams(restaurantId, userId)
        // Attaches the stored token for the given auth type as a bearer header.
        if (authType != null) {
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        return HttpStatement(builder, client).execute().body()
    }

    /**
     * DELETEs the same path that addFavourite POSTs to, so only the method and the query
     * parameters pick out the favourite to remove.
     */
    override suspend fun removeFavourite(restaurantId: Int, userId: Long) {
        val method = HttpMethod.Delete
        val authType: AuthType? = AuthType.JWT
        val baseUrl = networkConfig.authUrl
        val requestContentType = ContentType.Application.Json
        val acceptContentType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = method
        if (baseUrl != null) {
            builder.url(baseUrl + "restaurant/api/restaurant/favorite")
        } else {
            builder.url.takeFrom("restaurant/api/restaurant/favorite")
        }
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptContentType)
        }
        builder.setRemoveFavouriteParams(restaurantId, userId)
        // Attaches the stored token for the given auth type as a bearer header.
        if (authType != null) {
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            if (!token.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        return HttpStatement(builder, client).execute().body()
    }

    /**
     * All three helpers add the same pair of parameters, for example restaurantId=5&userId=42;
     * userId is turned into a string first, while restaurantId goes in as an Int.
     */
    private fun HttpRequestBuilder.setAddFavouriteParams(
        restaurantId: Int,
        userId: Long
    ) {
        parameter("restaurantId", restaurantId)
        parameter("userId", userId.toString())
    }

    private fun HttpRequestBuilder.setIsFavouriteParams(
        restaurantId: Int,
        userId: Long
    ) {
        parameter("restaurantId", restaurantId)
        parameter("userId", userId.toString())
    }

    private fun HttpRequestBuilder.setRemoveFavouriteParams(
        restaurantId: Int,
        userId: Long
    ) {
        parameter("restaurantId", restaurantId)
        parameter("userId", userId.toString())
    }
}

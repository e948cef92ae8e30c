/*
 * Sends the favourite-restaurant requests (add, check, remove) through the Ktor client, each
 * authenticated with a JWT. Each public method passes an HTTP method, a path and a parameter block
 * to performCall. performCall builds the request in a fixed order: method, URL from NetworkConfig,
 * JSON content and accept headers, the caller's query parameters, and finally a bearer header read
 * from the cached user. The response body is then deserialised into the calling method's return
 * type.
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
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.appendPathSegments
import io.ktor.http.contentType
import io.ktor.http.parametersOf
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.grocery.data.remote.dto.postFavourite.PostFavouriteStoreResponseDto
import kotlinx.coroutines.flow.first
import org.koin.java.KoinJavaComponent

class RestaurantFavouriteRepository(
    private val client: HttpClient,
    private val networkConfig: NetworkConfig
) : GroceryContract {

    override suspend fun addFavourite(
        restaurantId: Int,
        userId: Long,
    ): PostFavouriteStoreResponseDto {
        // Sends restaurantId and userId as query parameters rather than a JSON body, and
        // deserialises the reply into PostFavouriteStoreResponseDto.
        val response: HttpResponse = performCall(
            method = HttpMethod.Post,
            path = "restaurant/api/restaurant/favorite",
            authType = AuthType.JWT,
        ) {
            applyAddFavouriteParams(restaurantId, userId)
        }
        return response.body()
    }

    private fun HttpRequestBuilder.applyAddFavouriteParams(
        restaurantId: Int,
        userId: Long,
    ) {
        parameter("restaurantId", restaurantId)
        // The user id is attached to the request as a query parameter.
        parameter("userId", userId.toString())
    }

    override suspend fun isFavourite(restaurantId: Int, userId: Long): Boolean {
        val response: HttpResponse = performCall(
            method = HttpMethod.Get,
            path = "restaurant/api/restaurant/favorite/is-favorite",
            authType = AuthType.JWT,
        ) {
            applyIsFavouriteParams(restaurantId, userId)
        }
        // The response body is read straight into a Boolean, so the server reply must deserialise
        // to one.
        return response.body()
    }

    private fun HttpRequestBuilder.applyIsFavouriteParams(
        restaurantId: Int,
        userId: Long,
    ) {
        parameter("restaurantId", restaurantId)
        // The user id is attached to the request as a query parameter.
        parameter("userId", userId.toString())
    }

    override suspend fun removeFavourite(
        restaurantId: Int,
        userId: Long,
    ) {
        // Uses the same path as addFavourite; only the DELETE method tells the two requests apart.
        val response: HttpResponse = performCall(
            method = HttpMethod.Delete,
            path = "restaurant/api/restaurant/favorite",
            authType = AuthType.JWT,
        ) {
            applyRemoveFavouriteParams(restaurantId, userId)
        }
        return response.body()
    }

    private fun HttpRequestBuilder.applyRemoveFavouriteParams(
        restaurantId: Int,
        userId: Long,
    ) {
        parameter("restaurantId", restaurantId)
        // The user id is attached to the request as a query parameter.
        parameter("userId", userId.toString())
    }

    private suspend fun performCall(
        method: HttpMethod,
        path: String,
        authType: AuthType?,
        block: HttpRequestBuilder.() -> Unit,
    ): HttpResponse {
        // A fresh builder is made per call, so headers and parameters from one request are never
        // carried into another.
        val builder = HttpRequestBuilder()
        builder.method = method
        builder.configureUrl(path)
        builder.headers {
            builder.contentType(ContentType.Application.Json)
            builder.accept(ContentType.Application.Json)
        }
        // The caller's block runs after the defaults are set, so it can add parameters or override
        // the headers set above.
        builder.block()
        // A null authType sends the request with no Authorization header; every call in this class
        // passes JWT.
        if (authType != null) {
            builder.applyAuthorization(authType)
        }
        // Executes the built request on the injected client and returns the raw response; its
        // status is not checked here.
        return HttpStatement(builder, client).execute()
    }

    private fun HttpRequestBuilder.configureUrl(path: String) {
        val authUrl = networkConfig.authUrl
        if (authUrl != null) {
            // The path is joined with no separator, so authUrl must end with a slash, because the
            // paths above start without one.
            url("$authUrl$path")
        } else {
            // Without authUrl, the path is appended as segments to the builder's current URL.
            url.appendPathSegments(path)
        }
    }

    // Adds a bearer token read from the cached user, if one is stored.
    private suspend fun HttpRequestBuilder.applyAuthorization(authType: AuthType) {
        // UserSource is resolved from Koin's global context on every call, not passed in through
        // the constructor.
        val userSource: Lazy<UserSource> = KoinJavaComponent.inject(UserSource::class.java)
        val token = when (authType) {
            // first() takes the value the flow currently emits; a null user record yields a null
            // token.
            AuthType.ACCESS_TOKEN -> userSource.value.observeAccessToken().first()?.accessToken
            AuthType.JWT -> userSource.value.observeJwtToken().first()?.jwtToken
        }
        // A null or empty token skips the header, and the request is still sent without
        // authorisation.
        if (!token.isNullOrEmpty()) {
            header(HttpHeaders.Authorization, "Bearer $token")
        }
    }

}

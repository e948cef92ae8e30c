/*
 * Fetches the signed-in customer's profile with a GET request to the relative path
 * v2/auth/customers/me that sends and accepts JSON, and turns the response body into
 * GetUserResponseDto. While the request is being built, a bearer token is read from the UserSource
 * that Koin injects, taking whichever cached token the auth type selects.
 */
package net.fendevik.core.userinfo

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.core.userinfo.data.remote.dto.GetUserResponseDto
import org.koin.java.KoinJavaComponent

internal class UserInfoRemoteDataSourceImpl(
    private val client: HttpClient,
) : UserInfoRemoteDataSource {

    override suspend fun getUser(): GetUserResponseDto {
        val authType: AuthType = AuthType.ACCESS_TOKEN
        val response = client.request {
            method = HttpMethod.Get
            url.takeFrom("v2/auth/customers/me")
            headers {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
            }
            // The bearer token is read from the cached user, depending on the auth type
            val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
            val token = when (authType) {
                // first() waits for the flow's first emission; if that emission is null, the safe
                // call makes the token null.
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // If the token is null or empty, no Authorization header is sent, so the request never
            // carries a bare "Bearer " value.
            if (!token.isNullOrEmpty()) {
                header(HttpHeaders.Authorization, "Bearer $token")
            }
        }
        // body() converts the response into GetUserResponseDto; if conversion fails, the exception
        // reaches the caller.
        return response.body()
    }

}

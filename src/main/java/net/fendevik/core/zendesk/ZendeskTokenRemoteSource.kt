/*
 * Fetches the Zendesk token for the current customer with one GET request, adding a bearer token
 * from the user source, and parses the JSON body into the response DTO.
 */
package net.fendevik.core.zendesk

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import kotlinx.coroutines.flow.first
import net.fendevik.application.BackendSetting
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.extensions.AuthHeadersBlock
import net.fendevik.core.network.extensions.UserCacheExtensions.getUserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.core.zendesk.data.remote.dto.ZendeskTokenResponseDTO
import org.koin.java.KoinJavaComponent

class ZendeskTokenRemoteSource(
    private val client: HttpClient,
    private val zendeskConfig: ZendeskConfig,
) : ZendeskHelpCenterApi {
    suspend fun fetchToken(): ZendeskTokenResponseDTO {
        val baseUrl = BackendSetting.url("https://backend.example/")
        // Fixed to JWT, so the null check always passes and the access token branch does not run
        // here.
        val authType: AuthType? = AuthType.JWT
        val sentContentType = ContentType.Application.Json
        val expectedContentType = ContentType.Application.Json

        val request = HttpRequestBuilder()
        request.method = HttpMethod.Get
        // The path is appended directly, so the base URL is expected to end in a slash.
        request.url("${baseUrl}zendesk/api/zendesk-token/customer")
        request.headers(
            AuthHeadersBlock(request, sentContentType, expectedContentType)
        )

        if (authType != null) {
            // A lazy Koin delegate for the user source.
            val userSource = KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            val token = when (authType) {
                // first() takes the current stored value; a null entry gives a null token.
                AuthType.ACCESS_TOKEN -> getUserSource(userSource).observeAccessToken().first()?.accessToken
                AuthType.JWT -> getUserSource(userSource).observeJwtToken().first()?.jwtToken
            }
            // With a null or empty token no Authorization header is set, but the request still
            // goes out.
            if (!token.isNullOrEmpty()) {
                request.header(HttpHeaders.Authorization, "Bearer $token")
            }
        }

        // Errors from the call or from parsing the body propagate to the caller.
        return HttpStatement(request, client).execute().body<ZendeskTokenResponseDTO>()
    }
}

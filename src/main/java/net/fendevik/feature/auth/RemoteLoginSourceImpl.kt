/*
 * Sends the auth feature's HTTP calls through a shared Ktor client and returns each response
 * deserialized into its DTO. login posts form parameters with a Basic credential from
 * NetworkConfig. The other calls start from defaultRequest, which sets JSON headers and adds the
 * cached access token as a Bearer header when one exists, then set a body if needed and run the
 * builder through HttpStatement. Tokens are read from UserSource, which is resolved through Koin
 * at request time.
 */
package net.fendevik.feature.auth

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.forms.submitForm
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.parameters
import io.ktor.http.takeFrom
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.data.AccessTokenData
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.config.NetworkConfig
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.auth.data.remote.dto.login.GetJwtTokenResponseDto
import net.fendevik.feature.auth.data.remote.dto.login.LoginResponseDto
import net.fendevik.feature.auth.data.remote.dto.preauth.PreAuthRequestDto
import net.fendevik.feature.auth.data.remote.dto.preauth.PreAuthResponseDto
import net.fendevik.feature.auth.data.remote.dto.registernotificationtoken.RegisterNotificationTokenRequestDto
import net.fendevik.feature.auth.data.remote.dto.registernotificationtoken.RegisterNotificationTokenResponseDto
import net.fendevik.feature.auth.data.remote.dto.resendOtp.ResendOtpRequestDto
import net.fendevik.feature.auth.data.remote.dto.resendOtp.ResendOtpResponseDto
import org.koin.java.KoinJavaComponent

class RemoteLoginSourceImpl(
    private val httpClient: HttpClient,
    private val networkConfig: NetworkConfig
) : RemoteLoginSource {

    /**
     * Retrieves the cached bearer token based on the [type].
     */
    private suspend fun getBearerToken(type: AuthType): String? {
        // UserSource is looked up through Koin on every call rather than passed to the
        // constructor, so a Koin definition for it must exist by the time any authenticated
        // request is built.
        val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
        return when (type) {
            // first() takes the currently emitted value and stops collecting; a null value or null
            // token gives null here.
            AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
            AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
        }
    }

    /**
     * Creates a new JSON [HttpRequestBuilder] with the given [method] and [path],
     * adding the cached token of [authType] as a Bearer token when one is present.
     */
    private suspend fun defaultRequest(method: HttpMethod, path: String, authType: AuthType?): HttpRequestBuilder =
        HttpRequestBuilder().apply {
            // Each call creates a fresh builder, so headers and bodies never carry over between
            // requests.
            this.method = method
            url {
                takeFrom(path)
            }
            headers {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
            }
            // A null authType skips the token lookup. A missing or empty token sends the request
            // without an Authorization header instead of failing.
            if (authType != null) {
                val token = getBearerToken(authType)
                if (!token.isNullOrEmpty()) {
                    header(HttpHeaders.Authorization, "Bearer $token")
                }
            }
        }

    /**
     * Logs in the user with the provided [username] and [password].
     */
    override suspend fun login(username: String, password: String): LoginResponseDto =
        httpClient.submitForm(
            formParameters = parameters {
                // lowercase() turns the constant into the grant_type value "password".
                append("grant_type", "PASSWORD".lowercase())
                append("username", username)
                append("password", password)
            }
        ) {
            method = HttpMethod.Post
            url {
                takeFrom("oauth/token")
            }
            headers {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
            }
            // Basic authentication header for the login API
            val apiKey = networkConfig.getApiKey()
            // The configured key is prefixed with "Basic " and used verbatim, so NetworkConfig
            // must return the credential already in its final header form.
            header(HttpHeaders.Authorization, "Basic $apiKey")
        }.body()

    /**
     * Pre-authenticates the user with the provided [mobile] number.
     */
    override suspend fun preAuth(mobile: String): PreAuthResponseDto {
        val requestBody = PreAuthRequestDto(mobile = mobile)
        val request = defaultRequest(HttpMethod.Post, "v2/user/pre-auth", AuthType.ACCESS_TOKEN)
        // The body is attached to the builder after the JSON headers from defaultRequest are in
        // place.
        request.setBody(requestBody)
        // execute() sends the built request, and body() converts the response into the method's
        // declared return type.
        return HttpStatement(request, httpClient).execute().body()
    }

    /**
     * Retrieves a JWT token.
     */
    override suspend fun getJwtToken(): GetJwtTokenResponseDto {
        // This GET has no body and, like the other defaultRequest calls here, authenticates with
        // the cached access token rather than the JWT.
        val request = defaultRequest(HttpMethod.Get, "v2/auth/jwt/token", AuthType.ACCESS_TOKEN)
        return HttpStatement(request, httpClient).execute().body()
    }

    /**
     * Registers a notification token for the specified [userId] and [deviceToken].
     */
    override suspend fun registerNotificationToken(
        userId: String,
        deviceToken: String
    ): RegisterNotificationTokenResponseDto {
        val requestBody = RegisterNotificationTokenRequestDto(
            userId = userId,
            deviceToken = deviceToken,
            osType = "android"
        )
        val request = defaultRequest(HttpMethod.Post, "v2/auth/tokens", AuthType.ACCESS_TOKEN)
        request.setBody(requestBody)
        return HttpStatement(request, httpClient).execute().body()
    }

    /**
     * Resends the OTP code to the given [mobile] number.
     */
    override suspend fun resendOtp(mobile: String): ResendOtpResponseDto {
        val requestBody = ResendOtpRequestDto(mobile = mobile)
        // This call follows the same pattern as preAuth, with only the path and request DTO
        // changing.
        val request = defaultRequest(HttpMethod.Post, "v2/user/resend-otp", AuthType.ACCESS_TOKEN)
        request.setBody(requestBody)
        return HttpStatement(request, httpClient).execute().body()
    }
}

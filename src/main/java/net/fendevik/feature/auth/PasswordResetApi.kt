/*
 * Calls the two password-reset endpoints through a Ktor HttpClient: one requests a reset OTP for a
 * phone number, the other sets a new password using a token. Each method builds its request DTO
 * with an upper-cased country code and builds a JSON request by hand. It adds a bearer header from
 * the access token held by UserSource when a non-empty one is stored. It then executes the request
 * and decodes the body into the matching response DTO.
 */
package net.fendevik.feature.auth

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.auth.data.remote.dto.resetpassword.ResetPasswordRequestDto
import net.fendevik.feature.auth.data.remote.dto.resetpassword.ResetPasswordResponseDto
import net.fendevik.feature.auth.data.remote.dto.sendresetpasswordotp.SendResetPasswordOtpRequestedDto
import net.fendevik.feature.auth.data.remote.dto.sendresetpasswordotp.SendResetPasswordOtpResponseDto
import org.koin.java.KoinJavaComponent

class PasswordResetApi(
    private val client: HttpClient,
) : RemoteResetPasswordSource {
    /**
     * Sends a PUT with the mobile, country code, password and token, so a countryCode of "in" goes
     * out as "IN".
     */
    override suspend fun resetPassword(
        mobile: String,
        countryCode: String,
        password: String,
        token: String,
    ): ResetPasswordResponseDto {
        val requestBody = ResetPasswordRequestDto(
            countryCode = countryCode.uppercase(),
            mobile = mobile,
            password = password,
            token = token,
        )
        // Chooses which stored credential feeds the Authorization header; here it is the access
        // token.
        val authType: AuthType? = AuthType.ACCESS_TOKEN
        val requestContentType = ContentType.Application.Json
        val acceptType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Put
        builder.url.takeFrom("v2/registration/resetPassword")
        // Sets both the request body and the expected response to JSON.
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptType)
        }

        // Attach the stored credential of the requested kind as a bearer token
        if (authType != null) {
            // The Koin lookup is a lazy delegate, so it resolves on first use in the token lookup
            // below.
            val userSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            val authToken = when (authType) {
                // first() suspends until the token stream emits and takes that single value; a
                // null entry yields a null token.
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            // A null or empty token sends the request with no Authorization header, rather than a
            // bare "Bearer ".
            if (!authToken.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $authToken")
            }
        }

        builder.setBody(requestBody)
        // Exceptions from sending the request or decoding the body are not caught here and reach
        // the caller.
        return HttpStatement(builder, client).execute().body<ResetPasswordResponseDto>()
    }

    /**
     * Requests a reset OTP by POST, sending call = false in the body along with the mobile and the
     * upper-cased country code.
     */
    override suspend fun sendResetPasswordOtp(
        mobile: String,
        countryCode: String,
    ): SendResetPasswordOtpResponseDto {
        val requestBody = SendResetPasswordOtpRequestedDto(
            call = false,
            countryCode = countryCode.uppercase(),
            mobile = mobile,
        )
        // The credential choice and header steps are the same as in resetPassword.
        val authType: AuthType? = AuthType.ACCESS_TOKEN
        val requestContentType = ContentType.Application.Json
        val acceptType = ContentType.Application.Json
        val builder = HttpRequestBuilder()
        builder.method = HttpMethod.Post
        builder.url.takeFrom("v2/registration/resetPassword/token")
        builder.headers {
            builder.contentType(requestContentType)
            builder.accept(acceptType)
        }

        // Attach the stored credential of the requested kind as a bearer token
        if (authType != null) {
            val userSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
            val authToken = when (authType) {
                AuthType.ACCESS_TOKEN -> userSource.observeAccessToken().first()?.accessToken
                AuthType.JWT -> userSource.observeJwtToken().first()?.jwtToken
            }
            if (!authToken.isNullOrEmpty()) {
                builder.header(HttpHeaders.Authorization, "Bearer $authToken")
            }
        }

        builder.setBody(
            requestBody,
        )
        return HttpStatement(builder, client).execute().body<SendResetPasswordOtpResponseDto>()
    }
}

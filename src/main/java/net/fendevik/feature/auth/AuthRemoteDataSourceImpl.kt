/*
 * Sends the auth feature's registration requests over the injected Ktor client and decodes each
 * reply into its response DTO. Every call builds its request in the same order: set the path, run
 * sharedBehaviour for the JSON headers and bearer token, then set the body. All three calls pass
 * AuthType.ACCESS_TOKEN, so each reads the latest cached access token from UserSource before it is
 * sent.
 */
package net.fendevik.feature.auth

import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.contentType
import io.ktor.http.path
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.data.AccessTokenData
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.auth.data.remote.dto.register.GenderDto
import net.fendevik.feature.auth.data.remote.dto.register.RegisterRequestDto
import net.fendevik.feature.auth.data.remote.dto.register.RegisterResponseDto
import net.fendevik.feature.auth.data.remote.dto.register.sendotp.SendRegisterOtpRequestDto
import net.fendevik.feature.auth.data.remote.dto.register.sendotp.SendRegisterOtpResponseDto
import net.fendevik.feature.auth.data.remote.dto.register.verifyphonenumber.VerifyPhoneNumberRequestDto
import net.fendevik.feature.auth.data.remote.dto.register.verifyphonenumber.VerifyPhoneNumberResponseDto
import org.koin.java.KoinJavaComponent

class AuthRemoteDataSourceImpl(
    private val httpClient: HttpClient
) : RemoteRegisterSource {

    /**
     * POSTs the user id so the server issues an activation token, and returns the decoded reply.
     */
    override suspend fun sendActivationToken(userId: Long): SendRegisterOtpResponseDto {
        val body = SendRegisterOtpRequestDto(userId = userId)
        return httpClient.post {
            url {
                path("v2/registration/activate/token")
            }
            sharedBehaviour(AuthType.ACCESS_TOKEN)
            setBody(body)
        }.body()
    }

    /**
     * Sends the token with the user id as a PUT; both are passed by position, so they must follow
     * the parameter order of VerifyPhoneNumberRequestDto.
     */
    override suspend fun activateRegistration(token: String, userId: Long): VerifyPhoneNumberResponseDto {
        val body = VerifyPhoneNumberRequestDto(
            token,userId
        )
        return httpClient.put {
            url {
                path("v2/registration/activate")
            }
            sharedBehaviour(AuthType.ACCESS_TOKEN)
            setBody(body)
        }.body()
    }

    /**
     * Only the names, email and country code come from the caller, with the code uppercased so
     * "de" and "DE" send the same value; every other field is a fixed argument given by position.
     */
    override suspend fun register(firstName: String, lastName: String, email: String, countryCode: String): RegisterResponseDto {
        return httpClient.post {
            url {
                path("v2/registration")
            }
            sharedBehaviour(AuthType.ACCESS_TOKEN)
            setBody(
                RegisterRequestDto(
                    0,
                    0,
                    0,
                    0,
                    GenderDto.UNSPECIFIED,
                    "123452345678976",
                    countryCode.uppercase(),
                    email,
                    firstName,
                    lastName
                )
            )
        }.body()
    }

    // Adds the JSON headers and, when an auth type is given, the cached bearer token.
    private suspend fun HttpRequestBuilder.sharedBehaviour(authType: AuthType?) {
        headers {
            contentType(ContentType.Application.Json)
            accept(ContentType.Application.Json)
        }
        if (authType == null) return
        // Resolved lazily through Koin, so the lookup happens only when a token is actually
        // needed.
        val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
        val token = when (authType) {
            AuthType.ACCESS_TOKEN -> {
                // first() suspends until the flow emits, then stops collecting; a null entry
                // yields a null token.
                val data: AccessTokenData? = userSource.observeAccessToken().first()
                data?.accessToken
            }
            AuthType.JWT -> {
                val data: JwtTokenData? = userSource.observeJwtToken().first()
                data?.jwtToken
            }
        }
        // A null or empty token leaves out the Authorization header rather than sending a bare
        // "Bearer " prefix.
        if (!token.isNullOrEmpty()) {
            header(HttpHeaders.Authorization, "Bearer $token")
        }
    }
}

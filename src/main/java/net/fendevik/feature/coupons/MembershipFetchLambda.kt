/*
 * Sends a POST that adds a membership for providerId, with sourceTag as the membershipId in the
 * JSON body, and decodes the JSON reply into a MembershipResponseDto. invoke builds the URL from
 * the remote source's base URL and sets JSON content and accept headers. It then reads a token
 * from a UserSource obtained through Koin and attaches it as a Bearer Authorization header when
 * one is present.
 */
package net.fendevik.feature.coupons

import io.ktor.client.call.body
import io.ktor.client.request.accept
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.http.takeFrom
import kotlinx.coroutines.flow.firstOrNull
import net.fendevik.core.cache.data.local.data.AccessTokenData
import net.fendevik.core.cache.data.local.data.JwtTokenData
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.models.AuthType
import net.fendevik.feature.coupons.data.remote.dto.provider.request.AddMembershipBodyDto
import net.fendevik.feature.coupons.data.remote.dto.provider.response.MembershipResponseDto
import org.koin.java.KoinJavaComponent

/**
 * Posts a provider membership (order-earning/api/v1/provider/membership) with a JWT bearer token.
 *
 * @param remoteSource Remote loyalty source
 * @param providerId Earning provider id
 * @param sourceTag Value sent along with the provider id in the request body
 */
internal class MembershipFetchLambda(
    private val remoteSource: RemoteLoyaltySource,
    private val providerId: Int,
    private val sourceTag: String,
) {
    suspend operator fun invoke(): MembershipResponseDto {
        val client = remoteSource.client
        val baseUrl = remoteSource.networkConfig.baseUrl
        // authType is fixed to JWT, so the token comes from observeJwtToken and the ACCESS_TOKEN
        // branch below is not taken.
        val authType: AuthType? = AuthType.JWT
        val requestBody = AddMembershipBodyDto(
            providerId = providerId,
            membershipId = sourceTag,
        )
        return client.request {
            method = HttpMethod.Post
            // Without a configured base URL the path is taken as the whole URL
            if (baseUrl != null) {
                // This is plain string concatenation and the path has no leading slash, so baseUrl
                // must end in a slash for the two to join into one path.
                url(baseUrl + "order-earning/api/v1/provider/membership")
            } else {
                url.takeFrom("order-earning/api/v1/provider/membership")
            }
            headers {
                contentType(ContentType.Application.Json)
                accept(ContentType.Application.Json)
            }
            if (authType != null) {
                val userSource: UserSource by KoinJavaComponent.inject(UserSource::class.java)
                val token = when (authType) {
                    AuthType.ACCESS_TOKEN -> {
                        // firstOrNull suspends until the token flow emits and takes only that
                        // first value. A flow that completes without emitting gives null.
                        val accessTokenData: AccessTokenData? = userSource.observeAccessToken().firstOrNull()
                        accessTokenData?.accessToken
                    }
                    AuthType.JWT -> {
                        val jwtData: JwtTokenData? = userSource.observeJwtToken().firstOrNull()
                        jwtData?.jwtToken
                    }
                }
                // A null or empty token does not fail the call, and the request is sent without an
                // Authorization header.
                if (!token.isNullOrEmpty()) {
                    header(HttpHeaders.Authorization, "Bearer $token")
                }
            }
            setBody(requestBody)
        }.body()
    }
}

/*
 * Sends an authenticated DELETE for one membership and returns the decoded MembershipResponseDto.
 * The id is written into the path. That path is appended to the base URL when one is configured,
 * or used alone as the encoded path otherwise. Common headers come from AuthHeadersBlock, and a
 * bearer token is read once from UserSource before the statement runs on the repository's client.
 */
package net.fendevik.feature.coupons

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.extensions.AuthHeadersBlock
import net.fendevik.feature.coupons.data.remote.dto.provider.response.MembershipResponseDto
import org.koin.java.KoinJavaComponent

class MembershipFetchLambda2(
    private val repository: RemoteLoyaltySource,
    private val membershipId: Int,
) {
    @Suppress("detekt:LongMethod")
    suspend operator fun invoke(): MembershipResponseDto {
        val tmpHttpRequestBuilder = HttpRequestBuilder()
        tmpHttpRequestBuilder.method = HttpMethod.Delete
        var urlPath = "order-earning/api/v1/provider/membership/membershipId"
        val tmpParam = membershipId
        run {
            val value = tmpParam
            // the placeholder in this path has no braces
            urlPath = urlPath.replace("membershipId", value.toString())
        }
        if (repository.networkConfig.baseUrl != null) {
            tmpHttpRequestBuilder.url(repository.networkConfig.baseUrl + urlPath)
        } else {
            // Only the path is set here; this method sets no scheme or host.
            tmpHttpRequestBuilder.url.encodedPath = urlPath
        }
        val tmpContentTypeHeader = ContentType.Application.Json
        val acceptHeader = ContentType.Application.Json
        tmpHttpRequestBuilder.headers(AuthHeadersBlock(tmpHttpRequestBuilder, tmpContentTypeHeader, acceptHeader))
        // The delegate is lazy, so Koin resolves UserSource at its first use on the next line.
        val userSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
        val authToken = userSource.observeJwtToken().first()?.jwtToken
        if (authToken?.isNotEmpty() == true) {
            tmpHttpRequestBuilder.header(HttpHeaders.Authorization, "Bearer $authToken")
        }
        val tmpHttpStatement = HttpStatement(builder = tmpHttpRequestBuilder, client = repository.client)
        // execute() runs the request, and body() decodes the response into the declared return
        // type.
        return tmpHttpStatement.execute().call.body()
    }
}

/*
 * Creates a membership that links a provider and a membership by POSTing a
 * DefaultMembershipBodyDto, and returns the decoded MembershipResponseDto. The path is fixed, so
 * no substitution is done. The URL, the AuthHeadersBlock headers and the optional bearer token are
 * set up the same way as in the other fetchers. The body is attached last, just before the
 * statement runs on the repository's client.
 */
package net.fendevik.feature.coupons

import io.ktor.client.call.body
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.encodedPath
import kotlinx.coroutines.flow.first
import net.fendevik.core.cache.data.local.source.user.UserSource
import net.fendevik.core.network.extensions.AuthHeadersBlock
import net.fendevik.feature.coupons.data.remote.dto.provider.request.DefaultMembershipBodyDto
import net.fendevik.feature.coupons.data.remote.dto.provider.response.MembershipResponseDto
import org.koin.java.KoinJavaComponent

class MembershipPostLambda(
    private val repository: RemoteLoyaltySource,
    private val providerId: Int,
    private val membershipId: Int,
) {
    @Suppress("detekt:LongMethod")
    suspend operator fun invoke(): MembershipResponseDto {
        // Arguments are passed as providerId then membershipId, in that positional order.
        val tmpBody = DefaultMembershipBodyDto(providerId.toInt(),membershipId.toInt())
        val tmpHttpRequestBuilder = HttpRequestBuilder()
        tmpHttpRequestBuilder.method = HttpMethod.Post
        val urlPath = "order-earning/api/v1/provider/membership"
        if (repository.networkConfig.baseUrl != null) {
            // baseUrl and the path are joined with no separator, so baseUrl needs a trailing
            // slash.
            tmpHttpRequestBuilder.url(repository.networkConfig.baseUrl + urlPath)
        } else {
            tmpHttpRequestBuilder.url.encodedPath = urlPath
        }
        val tmpContentTypeHeader = ContentType.Application.Json
        val acceptHeader = ContentType.Application.Json
        tmpHttpRequestBuilder.headers(AuthHeadersBlock(tmpHttpRequestBuilder, tmpContentTypeHeader, acceptHeader))
        val userSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
        val authToken = userSource.observeJwtToken().first()?.jwtToken
        // An empty or missing token sends the request without an Authorization header.
        if (authToken?.isNotEmpty() == true) {
            tmpHttpRequestBuilder.header(HttpHeaders.Authorization, "Bearer $authToken")
        }
        tmpHttpRequestBuilder.setBody(tmpBody)
        val tmpHttpStatement = HttpStatement(builder = tmpHttpRequestBuilder, client = repository.client)
        // Each call builds a fresh request builder, so no request state carries over between
        // invocations.
        return tmpHttpStatement.execute().call.body()
    }
}

/*
 * Fetches loyalty points for one cart with an authenticated GET and returns the decoded list of
 * provider responses. Each call builds a new request. The cart id is put into the path template,
 * and the path is joined to the configured base URL when there is one. Shared headers are added
 * through AuthHeadersBlock, and a bearer token from UserSource is added only when one is present.
 * The request then runs on the repository's client.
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
import net.fendevik.feature.coupons.data.remote.dto.earnpoint.GetProvidersResponseDto
import org.koin.java.KoinJavaComponent

class LoyaltyPointsFetchLambda(
    private val repository: RemoteLoyaltySource,
    private val cartId: String,
) {
    @Suppress("detekt:LongMethod")
    suspend operator fun invoke(): List<GetProvidersResponseDto> {
        val tmpHttpRequestBuilder = HttpRequestBuilder()
        tmpHttpRequestBuilder.method = HttpMethod.Get
        var urlPath = "new-order/api/v2/loyalty/{cartId}/points"
        val tmpParam = cartId
        run {
            val value = tmpParam
            // With cartId "abc" the path becomes "new-order/api/v2/loyalty/abc/points"; every
            // "{cartId}" occurrence is replaced.
            urlPath = urlPath.replace("{" + "cartId" + "}", value.toString())
        }
        // The path has no leading slash, so the joined URL is only well formed if baseUrl ends
        // with one.
        if (repository.networkConfig.baseUrl != null) {
            tmpHttpRequestBuilder.url(repository.networkConfig.baseUrl + urlPath)
        } else {
            tmpHttpRequestBuilder.url.encodedPath = urlPath
        }
        val tmpContentTypeHeader = ContentType.Application.Json
        val acceptHeader = ContentType.Application.Json
        tmpHttpRequestBuilder.headers(AuthHeadersBlock(tmpHttpRequestBuilder, tmpContentTypeHeader, acceptHeader))
        val userSource by KoinJavaComponent.inject<UserSource>(UserSource::class.java)
        // first() takes one value from the token flow; a null record or token leaves the request
        // without an Authorization header.
        val authToken = userSource.observeJwtToken().first()?.jwtToken
        if (authToken?.isNotEmpty() == true) {
            tmpHttpRequestBuilder.header(HttpHeaders.Authorization, "Bearer $authToken")
        }
        val tmpHttpStatement = HttpStatement(builder = tmpHttpRequestBuilder, client = repository.client)
        return tmpHttpStatement.execute().call.body()
    }
}

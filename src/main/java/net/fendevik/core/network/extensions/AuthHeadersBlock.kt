package net.fendevik.core.network.extensions

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.accept
import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder
import io.ktor.http.contentType

/**
 * Can be passed wherever a (HeadersBuilder) -> Unit block is expected, and it ignores the headers
 * argument.
 */
class AuthHeadersBlock(
    private val requestBuilder: HttpRequestBuilder,
    private val contentType: ContentType,
    private val accept: ContentType
) : (HeadersBuilder) -> Unit {

    // Headers are set on the request builder, not on the passed headers receiver
    override fun invoke(headers: HeadersBuilder) {
        requestBuilder.accept(accept)
        requestBuilder.contentType(contentType)
    }
}

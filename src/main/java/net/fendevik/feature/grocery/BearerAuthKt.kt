/*
 * Adds an Authorization header with a Bearer prefix and the given token, unless skipAuth is true.
 */
package net.fendevik.feature.grocery

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

fun HttpRequestBuilder.applyBearerAuth(skipAuth: Boolean, defaultAuthorizationToken: String) {
    if (!skipAuth) {
        header(HttpHeaders.Authorization, "Bearer $defaultAuthorizationToken")
    }
}

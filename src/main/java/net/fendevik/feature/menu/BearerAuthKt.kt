/*
 * Adds an Authorization header with the token after a Bearer prefix, unless skipAuth is true.
 */
package net.fendevik.feature.menu

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

fun HttpRequestBuilder.addBearerAuthHeader(skipAuth: Boolean, defaultAuthorizationToken: String) {
    if (skipAuth) return
    header(HttpHeaders.Authorization, "Bearer $defaultAuthorizationToken")
}

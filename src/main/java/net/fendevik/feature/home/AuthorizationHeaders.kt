/*
 * Adds a Bearer header with the given default token only for logged-out requests; when logged in,
 * headers stay unchanged.
 */
package net.fendevik.feature.home

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

fun HttpRequestBuilder.addBearerAuthorization(
  isUserLoggedIn: Boolean,
  defaultAuthorizationToken: String,
) {
  if (isUserLoggedIn) {
    return
  }

  header(
    key = HttpHeaders.Authorization,
    value = "Bearer $defaultAuthorizationToken",
  )
}

package net.fendevik.feature.search

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.http.HttpHeaders

// Falls back to the default token only when the user has no token of their own.
fun HttpRequestBuilder.setBearerAuthorization(
  hasToken: Boolean, defaultAuthorizationToken: String) =
  if (hasToken) Unit else
    header(
      HttpHeaders.Authorization, "Bearer $defaultAuthorizationToken")

/*
 * Groups the access, refresh and token-type strings supplied at construction.
 */
package net.fendevik.feature.auth

class AuthTokens(
  `accessToken`: String,
  `refreshToken`: String,
  `tokenType`: String,
)

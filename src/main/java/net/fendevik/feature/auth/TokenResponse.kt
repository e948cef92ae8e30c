/*
 * The three constructor parameters are not properties, so none can be read.
 */
package net.fendevik.feature.auth

class TokenResponse(
    accessToken: String,
    scope: String,
    tokenType: String
)

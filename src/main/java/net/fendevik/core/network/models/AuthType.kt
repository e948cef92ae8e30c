/*
 * Lists the two authorization kinds: access token and JWT.
 */
package net.fendevik.core.network.models

enum class AuthType {
    ACCESS_TOKEN,
    JWT
}

/*
 * Holds a session's token, device token and OS type together.
 */
package net.fendevik.feature.auth

data class SessionInfo(
    val token: String,
    val deviceToken: String,
    val osType: String
)

package net.fendevik.feature.auth

/**
 * Intent that carries the new password text.
 */
data class UpdatePassword(
    val password: String,
    ) : AuthIntent()

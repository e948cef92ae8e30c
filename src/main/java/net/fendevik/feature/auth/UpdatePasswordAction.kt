/*
 * An AuthIntent carrying the new password to set.
 */
package net.fendevik.feature.auth

data class UpdatePasswordAction(
    val password: String,
    ) : AuthIntent()

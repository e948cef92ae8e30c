/*
 * Password login screen state: the typed password, its validity and the logo flag.
 */
package net.fendevik.feature.auth

data class PasswordLoginState(
    val password: String,
    val isValidPassword: Boolean,
    val isNewLogo: Boolean,
)

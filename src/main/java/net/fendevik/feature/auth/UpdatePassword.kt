/*
 * An AuthOutcome carrying a password; as a data class it compares and copies by that password.
 */
package net.fendevik.feature.auth

data class UpdatePassword(
    val password: String,
) : AuthOutcome()

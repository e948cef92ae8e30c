/*
 * Declares UpdateUsername, an AuthEvent value that carries a username string.
 */
package net.fendevik.feature.auth

data class UpdateUsername(val username: String) : AuthEvent()

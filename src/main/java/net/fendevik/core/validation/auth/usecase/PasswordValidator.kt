/*
 * Checks a password in order: blank, fewer than 8 characters, no lower or upper case letter, no
 * digit. The first check that fails decides the error.
 */
package net.fendevik.core.validation.auth.usecase

import net.fendevik.core.shareddomain.exceptions.ApiError

class PasswordValidator {

    fun validatePassword(password: String): ApiError? {
        return when {
            password.isBlank() -> ApiError.Forbidden
            password.length < 8 -> ApiError.Offline
            // case checks only look at the letters of the password
            !password.filter { it.isLetter() }.any { it.isLowerCase() } || !password.filter { it.isLetter() }.any { it.isUpperCase() } -> ApiError.Expired
            // For example, "Abcdefgh" passes the length and case checks but has no digit, so it
            // gives ServerError.
            !password.any { it.isDigit() } -> ApiError.ServerError
            else -> null
        }
    }
}

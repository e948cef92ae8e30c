/*
 * Tracks the result of a login attempt with loading, success and locked flags and an optional
 * validation error; by default every flag is false and the error is null.
 */
package net.fendevik.login.presentation.state

import net.fendevik.core.validation.auth.AuthValidationError

data class LoginState(
    var isSuccessful: Boolean = false,
    val isLoading: Boolean=false,
    var accountIsLocked: Boolean = false,
    var error: AuthValidationError? = null,
)

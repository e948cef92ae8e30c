/*
 * Holds the sign-up result: the returned user, a validation error and a loading flag.
 */
package net.fendevik.signup.presentation.state

import net.fendevik.core.validation.auth.AuthValidationError
import net.fendevik.signup.data.remote.model.response.User

data class SignUpState(
    val user: User? = null,
    var error: AuthValidationError? = null,
    val isLoading: Boolean = false,
)

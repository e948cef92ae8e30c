/*
 * Reset-password UI state; isSuccessful stays null until an outcome arrives, and error holds
 * validation failures.
 */
package net.fendevik.resetpassword.presentation.state

import net.fendevik.core.validation.auth.AuthValidationError

data class GeneralRestPasswordState(
    val isLoading: Boolean = false,
    var isSuccessful: Boolean? = null,
    var error: AuthValidationError? = null,
)

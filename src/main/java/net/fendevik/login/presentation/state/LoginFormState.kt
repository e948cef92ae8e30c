/*
 * Holds the login form's entered values with optional per-field and mapping errors; the defaults
 * give an empty form with no errors.
 */
package net.fendevik.login.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

data class LoginFormState(
    val countryCode: String = "",
    val mobileNumber: String = "",
    val mobileNumberError: ApiError? = null,
    val password: String = "",
    val passwordError: ApiError? = null,
    val mappingError: ApiError? = null
)

package net.fendevik.resetpassword.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * Holds the sub-errors for the password and SMS code fields.
 */
data class UserErrorState(val passwordSubError: ApiError? = null, val smsCodeSubError: ApiError? = null)

/*
 * Holds the sign-up form's entered values, with an optional ApiError beside each validated field
 * and the policy checkbox.
 */
package net.fendevik.signup.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * The defaults give an empty, unaccepted form with no errors.
 */
data class SignUpFormState(
    val countryCode: String = "",
    val countryKey: String = "",
    val fullName: String = "",
    val fullNameError: ApiError? = null,
    val mobileNumber: String = "",
    val mobileNumberError: ApiError? = null,
    val password: String = "",
    val passwordError: ApiError? = null,
    val acceptedPolicy: Boolean = false,
    val policyError: ApiError? = null
)

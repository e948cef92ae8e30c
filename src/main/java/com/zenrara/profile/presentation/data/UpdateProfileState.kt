/*
 * Holds one immutable snapshot of the profile-editing screen: the request being edited, navigation
 * and save flags, per-field validation errors, and loading, success and failure results.
 */
package com.zenrara.profile.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.error.InputFieldError
import com.zenrara.core.utilities.network.AuthenticationException
import com.zenrara.profile.domain.model.UpdateProfileRequest

/**
 * Every property has a default, so the no-argument constructor is the starting state; email and
 * full name pair a visibility flag with an error value, while gender and date of birth carry only
 * a flag.
 */
data class UpdateProfileState(
    val navigateBack: Boolean = false,
    val updateProfileRequest: UpdateProfileRequest = UpdateProfileRequest(),
    val saveButtonEnabled: Boolean = false,

    val emailErrorVisible: Boolean = false,
    val emailError: InputFieldError? = null,

    val fullNameErrorVisible: Boolean = false,
    val fullNameError: InputFieldError? = null,

    val genderErrorVisible: Boolean = false,

    val dateOfBirthErrorVisible: Boolean = false,

    val showSuccessView: Boolean = false,
    val showErrorView: Boolean = false,


    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,

    val isLoading: Boolean = false
)

/*
 * Immutable screen state where every field defaults to null or false, so ContactUsState() means no
 * data, no error and not loading.
 */
package com.zenrara.contactUs.presentation.data

import com.zenrara.core.utilities.error.ErrorInfo
import com.zenrara.core.utilities.network.AuthenticationException

data class ContactUsState(
    val data: UiContactUsItem? = null,
    val authException: AuthenticationException? = null,
    val error: ErrorInfo? = null,
    val isEmpty: Boolean = false,
    val isLoading: Boolean = false,
)

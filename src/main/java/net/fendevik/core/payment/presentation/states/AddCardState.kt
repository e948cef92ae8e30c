/*
 * Holds the add-card UI state: progress and success flags, a redirect URL and any API error.
 */
package net.fendevik.core.payment.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

data class AddCardState(
    val isLoading: Boolean = false,
    val isSuccessful: Boolean = false,
    val redirectUrl: String? = null,
    val error: ApiError? = null
)

package net.fendevik.core.payment.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

/**
 * Holds the card-deletion UI state. isSuccessful defaults to null, a third value besides true and
 * false.
 */
data class DeleteCardState(
    val isLoading: Boolean = false,
    val isSuccessful: Boolean? = null,
    var error: ApiError? = null
)

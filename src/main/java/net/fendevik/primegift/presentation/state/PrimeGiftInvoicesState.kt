/*
 * Holds a loading flag, an optional invoice and an optional API error; the defaults mean idle with
 * nothing loaded.
 */
package net.fendevik.primegift.presentation.state

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.primegift.domain.model.UserPrimeGiftInvoice

data class PrimeGiftInvoicesState(
    val isLoading: Boolean = false,
    val invoice: UserPrimeGiftInvoice? = null,
    val error: ApiError? = null
)

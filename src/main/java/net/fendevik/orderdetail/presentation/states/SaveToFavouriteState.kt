/*
 * Read-only state for saving a favourite, with the same fields as DeleteFromFavouriteState.
 */
package net.fendevik.orderdetail.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

data class SaveToFavouriteState(
    val isLoading: Boolean = false,
    val isSuccessful: Boolean? = null,
    val error: ApiError? = null,
)

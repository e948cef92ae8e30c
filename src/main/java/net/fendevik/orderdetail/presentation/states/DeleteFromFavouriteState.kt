/*
 * Read-only state for removing a favourite; isSuccessful is nullable, so null is a third value
 * beside true and false.
 */
package net.fendevik.orderdetail.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

data class DeleteFromFavouriteState(
    val isLoading: Boolean = false,
    val isSuccessful: Boolean? = null,
    val error: ApiError? = null,
)

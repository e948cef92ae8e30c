/*
 * Holds the UI state of a favorite toggle: the flag, a load flag and an optional API error.
 */
package net.fendevik.newmenupage.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

data class FavoriteState(
    val isFav: Boolean = false,
    val error: ApiError? = null,
    val isLoading: Boolean = false,
)

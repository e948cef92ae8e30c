/*
 * Holds a favourite flag, false by default, with private error and loading fields.
 */
package net.fendevik.menu.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError

data class FavoriteState(
    var isFav: Boolean = false,
    private var error: ApiError? = null,
    private var isLoading: Boolean = false
)

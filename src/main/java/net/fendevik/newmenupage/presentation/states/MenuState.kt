/*
 * Holds a menu screen's state: the loaded catalog or an API error. isLoading starts as true, so
 * the screen shows loading until the first result arrives.
 */
package net.fendevik.newmenupage.presentation.states

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.newmenupage.domain.model.MenuCatalog

data class MenuState(
    val response: MenuCatalog? = null,
    val error: ApiError? = null,
    val isLoading: Boolean = true
)

/*
 * Holds one menu response built from blank defaults, a private error and a loading flag.
 */
package net.fendevik.menu.presentation.states

import net.fendevik.menu.domain.model.MenuItemResponse

data class MenuState(
    var unifiedMenuList: MenuItemResponse = MenuItemResponse("", emptyList()),
    private var error: String? = null,
    var isLoading: Boolean = false
)

/*
 * Screen state holding the loaded menu item details, any API error, and a loading flag.
 */
package net.fendevik.addtocart.presentation

import net.fendevik.addtocart.domain.entities.MenuItemDetailsV2
import net.fendevik.core.shareddomain.exceptions.ApiError

data class MenuDetailsState(
    var menuItemDetails: MenuItemDetailsV2? = null,
    val error: ApiError? = null,
    var isLoading: Boolean = false,
)

/*
 * Holds the item-details screen state: the loaded details, an API error and a loading flag, which
 * default to null, null and false.
 */
package net.fendevik.menudetails.presentation

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.menudetails.domain.model.MenuDetailsResponse

data class MenuItemDetailsState(
    var menuItemDetails: MenuDetailsResponse? = null,
    val error: ApiError? = null,
    var isLoading: Boolean = false,
)

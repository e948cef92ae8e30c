package net.fendevik.menudetails.presentation

import net.fendevik.core.shareddomain.exceptions.ApiError
import net.fendevik.menudetails.domain.model.MenuDetails

/**
 * menuItemDetails and isLoading can be reassigned in place. error changes only through copy().
 */
data class MenuItemDetailsState(
    var menuItemDetails: MenuDetails? = null,
    val error: ApiError? = null,
    var isLoading: Boolean = false,
)

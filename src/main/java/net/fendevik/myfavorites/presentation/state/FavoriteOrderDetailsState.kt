/*
 * Screen state for one favourite order's details: the loaded cart restaurant, a loading flag and
 * any API error.
 */
package net.fendevik.myfavorites.presentation.state

import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.shareddomain.exceptions.ApiError

data class FavoriteOrderDetailsState(
    val cartRestaurant: CartRestaurant? = null,
    val isLoading: Boolean = false,
    val error: ApiError? = null
)

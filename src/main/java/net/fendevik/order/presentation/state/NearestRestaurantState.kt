/*
 * Holds the result of a cart restaurant lookup, a loading flag and an API error, each empty or
 * false by default.
 */
package net.fendevik.order.presentation.state

import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.core.shareddomain.exceptions.ApiError

data class NearestRestaurantState(
    val restaurant: CartRestaurant? = null,
    val isLoading: Boolean = false,
    val error: ApiError? = null
)

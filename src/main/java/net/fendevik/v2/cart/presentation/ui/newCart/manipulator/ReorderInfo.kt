package net.fendevik.v2.cart.presentation.ui.newCart.manipulator

import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo

/**
 * Only restaurant is required. The menu store and the reordered favourite may be null.
 */
class ReorderInfo(
    val menuStore: String?,
    val restaurant: CartRestaurant,
    val favouriteOrderInfo: FavouriteOrderInfo?
)

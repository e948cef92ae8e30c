package net.fendevik.v2.cart.presentation.ui.newCart.manipulator

import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo

/**
 * Only restaurant is required. Both order sources may be null.
 */
class ReorderInfo(
    val orderId: String?,
    val restaurant: CartRestaurant,
    val favouriteOrderInfo: FavouriteOrderInfo?
)

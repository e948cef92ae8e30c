package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.c
import com.ramcosta.composedestinations.navargs.primitives.e
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.navtype.cartRestaurantNavType

class CountdownCartScreenRoute internal constructor(
    branchId: String,
    orderId: Int,
    cartId: String?,
    restaurant: CartRestaurant?,
    loyaltyProviderId: Int?,
) : com.ramcosta.composedestinations.spec.c {

    /**
     * Segments follow routePattern's order and separators. A change to one must be made in the
     * other, or the pattern will not match this string.
     */
    private val route = CountdownCartScreenDestination.routeName +
            "/${e.o.n("branchId", branchId)}" +
            "/${c.o.n(orderId)}" +
            "?cartId=${e.o.n("cartId", cartId)}" +
            "?restaurant=${cartRestaurantNavType.n(restaurant)}" +
            "?loyaltyProviderId=${c.o.n(loyaltyProviderId)}"

    // the direction's route
    override fun a(): String = route
}

/*
 * Builds the navigation route for the countdown cart screen from its five arguments, giving
 * callers a Direction they can pass to a navigator. Each value is serialized by its argument type
 * before it is joined into the string.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.navtype.CartRestaurantNavTypeProvider

class CountdownCartScreenRoute internal constructor(
    branchId: String,
    orderId: Int,
    cartId: String?,
    restaurant: CartRestaurant?,
    loyaltyProviderId: Int?,
) : com.ramcosta.composedestinations.spec.Direction {

    /**
     * branchId and orderId become path segments after the base route. cartId, restaurant and
     * loyaltyProviderId go into the query string, with restaurant serialized by the custom
     * CartRestaurant nav type instead of a primitive one.
     */
    override val route: String = CountdownCartScreenDestination.baseRoute +
            "/${DestinationsStringNavType.serializeValue("branchId", branchId)}" +
            "/${DestinationsIntNavType.serializeValue(orderId)}" +
            "?cartId=${DestinationsStringNavType.serializeValue("cartId", cartId)}" +
            "&restaurant=${CartRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)}" +
            "&loyaltyProviderId=${DestinationsIntNavType.serializeValue(loyaltyProviderId)}"
}

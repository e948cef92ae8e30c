/*
 * Defines the navigation destination for the countdown cart screen. Branch id and order id are
 * path segments, and cart id, restaurant and loyalty provider id are optional query parameters.
 * buildRoute writes a direction for that pattern, arguments declares the types, and argsFrom reads
 * the values back from a bundle, so all three must use the same five keys.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsIntNavType
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.cart.countdown.presentation.CountdownCartScreen
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.navtype.CartRestaurantNavTypeProvider

/**
 * Destination Object: CountdownCartScreenDestination
 * This file contains the route definition, arguments, and rendering logic for the destination.
 */
object CountdownCartScreenDestination : ComposeDestinationSpec<CountdownCartScreenDestination.NavArgs> {
    private const val ROUTE = "countdown_cart_screen"

    /**
     * Path placeholders cannot be left out of a route, so branchId and orderId are declared below
     * with no nullable default. The three query placeholders may be missing.
     */
    private const val ROUTE_PATTERN = ROUTE+"/{branchId}/{orderId}?cartId={cartId}&restaurant={restaurant}&loyaltyProviderId={loyaltyProviderId}"

    override val route: String get() = ROUTE_PATTERN

    override val baseRoute: String get() = ROUTE

    /**
     * Every query key is written even when its value is null, each through the nav type that
     * arguments declares for it, so the string parses back under ROUTE_PATTERN; buildRoute("b1",
     * 3) gives countdown_cart_screen/b1/3 followed by the three keys holding serialized nulls.
     */
    fun buildRoute(branchId: String, orderId: Int, cartId: String? = null, restaurant: CartRestaurant? = null, loyaltyProviderId: Int? = null): Direction = Direction(
        "$baseRoute/${
            DestinationsStringNavType.serializeValue("branchId", branchId)
        }/${
            DestinationsIntNavType.serializeValue(orderId)
        }?cartId=${
            DestinationsStringNavType.serializeValue("cartId", cartId)
        }&restaurant=${
            CartRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)
        }&loyaltyProviderId=${
            DestinationsIntNavType.serializeValue(loyaltyProviderId)
        }"
    )

    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("branchId") {
            type = DestinationsStringNavType
        },
        navArgument("orderId") {
            type = DestinationsIntNavType
        },
        navArgument("cartId") {
            type = DestinationsStringNavType
            nullable = true
            defaultValue = null
        },
        navArgument("restaurant") {
            // The restaurant is a whole CartRestaurant object, so it needs the custom nav type
            // from CartRestaurantNavTypeProvider here and also in buildRoute and argsFrom.
            type = CartRestaurantNavTypeProvider.getNavType()
            nullable = true
            defaultValue = null
        },
        navArgument("loyaltyProviderId") {
            type = DestinationsIntNavType
            nullable = true
            defaultValue = null
        }
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        // The arguments are passed under other parameter names: orderId goes in as orderIndex,
        // cartId as orderId, and loyaltyProviderId as restaurantId.
        CountdownCartScreen(branchId = args.branchId, orderIndex = args.orderId, navigator = destinationsNavigator, orderId = args.cartId, cartRestaurant = args.restaurant, restaurantId = args.loyaltyProviderId,)
    }
    override fun argsFrom(bundle: Bundle?): NavArgs {
        // If branchId or orderId is missing, this throws a RuntimeException instead of returning
        // NavArgs. The three optional values come back as null when they are absent.
        return NavArgs(branchId = DestinationsStringNavType.safeGet(bundle, "branchId") ?: throw RuntimeException("'branchId' argument is mandatory, but was not present!"), orderId = DestinationsIntNavType.safeGet(bundle, "orderId") ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!"), cartId = DestinationsStringNavType.safeGet(bundle, "cartId"), restaurant = CartRestaurantNavTypeProvider.getNavType().safeGet(bundle, "restaurant"), loyaltyProviderId = DestinationsIntNavType.safeGet(bundle, "loyaltyProviderId"))
    }
    data class NavArgs(val branchId: String, val orderId: Int, val cartId: String?, val restaurant: CartRestaurant?, val loyaltyProviderId: Int?)
}

/*
 * Maps the cart items screen to a route with one required restaurant path segment and an optional
 * favouriteOrderInfo query parameter, both of custom types whose NavTypes come from the two
 * provider objects. createRoute serializes the objects into the path, and the values are rebuilt
 * into NavArgs either from a Bundle or from a SavedStateHandle, so callers holding either kind of
 * state can read the same arguments. Content forwards the favourite order info to the screen under
 * the parameter name fromCartNavArgs.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.cart.v2.presentation.CartItemsScreen
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.navtype.CartRestaurantNavTypeProvider
import net.fendevik.navtype.FavouriteOrderInfoNavTypeProvider

object CartItemsScreenDestination : ComposeDestinationSpec<CartItemsScreenDestination.NavArgs> {

    data class NavArgs(
        val restaurant: CartRestaurant,
        val favouriteOrderInfo: FavouriteOrderInfo?,
    )

    override val baseRoute: String = "cart_items_screen"

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("restaurant") {
            type = CartRestaurantNavTypeProvider.getNavType()
        },
        navArgument("favouriteOrderInfo") {
            type = FavouriteOrderInfoNavTypeProvider.getNavType()
            // Being nullable with a null default is what lets this argument be left out of the
            // baseRoute.
            nullable = true
            defaultValue = null
        },
    )

    /**
     * The restaurant sits in the path, while favouriteOrderInfo sits after the question mark,
     * matching the nullable argument that may be absent.
     */
    override val route: String = "cart_items_screen/{restaurant}?favouriteOrderInfo={favouriteOrderInfo}"

    @Composable
    override fun DestinationScope<CartItemsScreenDestination.NavArgs>.Content() {
        val args = navArgs as NavArgs
        CartItemsScreen(
            navigator = destinationsNavigator,
            restaurant = args.restaurant,
            fromCartNavArgs = args.favouriteOrderInfo
        )
    }

    /**
     * Only restaurant throws when absent; favouriteOrderInfo takes whatever safeGet returns, which
     * may be null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            restaurant = CartRestaurantNavTypeProvider.getNavType().safeGet(bundle, "restaurant")
                ?: throw RuntimeException("'restaurant' argument is mandatory, but was not present!"),
            favouriteOrderInfo = FavouriteOrderInfoNavTypeProvider.getNavType().safeGet(bundle, "favouriteOrderInfo"),
        )


    /**
     * Mirrors the Bundle version key for key, so both readers must change together when an
     * argument is added or renamed.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs =
        NavArgs(
            restaurant = CartRestaurantNavTypeProvider.getNavType().get(savedStateHandle, "restaurant")
                ?: throw RuntimeException("'restaurant' argument is mandatory, but was not present!"),
            favouriteOrderInfo = FavouriteOrderInfoNavTypeProvider.getNavType().get(savedStateHandle, "favouriteOrderInfo"),
        )

    fun createRoute(
        restaurant: CartRestaurant,
        favouriteOrderInfo: FavouriteOrderInfo? = null,
    ): Direction {
        // The query parameter is always appended, even when favouriteOrderInfo is left at its null
        // default.
        return Direction(
            baseRoute + "/" + CartRestaurantNavTypeProvider.getNavType().serializeValue(restaurant) +
                "?favouriteOrderInfo=" + FavouriteOrderInfoNavTypeProvider.getNavType().serializeValue(favouriteOrderInfo)
        )
    }

}

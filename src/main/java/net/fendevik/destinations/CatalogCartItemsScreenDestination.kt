/*
 * Registers the catalog cart items screen as a navigation destination. Its route template has a
 * required restaurant path segment and an optional favouriteOrderInfo query parameter, and custom
 * nav type providers encode both. buildRoute produces a concrete Direction, argsFrom reads the
 * same keys back out of the Bundle, and Content hands the decoded NavArgs to the screen. The key
 * strings must stay identical across the template, the arguments list, argsFrom and buildRoute.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.presentation.CatalogCartItemsScreen
import net.fendevik.myfavorites.domain.model.FavouriteOrderInfo
import net.fendevik.navtype.CartRestaurantNavTypeProvider
import net.fendevik.navtype.FavouriteOrderInfoNavTypeProvider

object CatalogCartItemsScreenDestination : ComposeDestinationSpec<CatalogCartItemsScreenDestination.NavArgs> {
    override val baseRoute: String = "catalog_cart_items_screen"
    /**
     * The restaurant sits in the path, so a navigation request must supply it, while the favourite
     * info is a query parameter and can be left out.
     */
    override val route: String = "$baseRoute/{restaurant}?favouriteOrderInfo={favouriteOrderInfo}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("restaurant") {
                type = CartRestaurantNavTypeProvider.getNavType()
            },
            navArgument("favouriteOrderInfo") {
                type = FavouriteOrderInfoNavTypeProvider.getNavType()
                // Nullable with a null default lets the route match when the query value is
                // absent, and argsFrom then yields a null favouriteOrderInfo instead of throwing.
                nullable = true
                defaultValue = null
            },
        )

    data class NavArgs(
        val restaurant: CartRestaurant,
        val favouriteOrderInfo: FavouriteOrderInfo?,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        CatalogCartItemsScreen(
            destinationsNavigator,
            args.restaurant,
            args.favouriteOrderInfo,
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val restaurant = CartRestaurantNavTypeProvider.getNavType().safeGet(bundle, "restaurant")
            ?: throw RuntimeException("'restaurant' argument is mandatory, but was not present!")
        val favouriteOrderInfo = FavouriteOrderInfoNavTypeProvider.getNavType().safeGet(bundle, "favouriteOrderInfo")
        return NavArgs(restaurant, favouriteOrderInfo)
    }

    fun buildRoute(restaurant: CartRestaurant, info: FavouriteOrderInfo? = null): Direction {
        return Direction(
            "$baseRoute/${CartRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)}" +
                "?favouriteOrderInfo=${FavouriteOrderInfoNavTypeProvider.getNavType().serializeValue(info)}"
        )
    }
}

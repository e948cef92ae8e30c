/*
 * Describes the menu destination: a route whose three arguments are all optional query parameters,
 * reading them back from a Bundle into NavArgs, and building Directions to it. buildRoute
 * serializes values into the route, and the host matches that against route and arguments.
 * argsFrom then parses the Bundle, and Content passes the values on to MenuScreen. The argument
 * names must match in all four places.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.menu.presentation.MenuScreen
import net.fendevik.navtype.MenuRestaurantNavTypeProvider

object MenuScreenDestination : ComposeDestinationSpec<MenuScreenDestination.NavArgs> {

    override val baseRoute = "menu_screen"

    /**
     * Expands to menu_screen?restaurant={restaurant}&restaurantId={restaurantId}&itemId={itemId};
     * with no path segment, every argument can be left out.
     */
    override val route = "$baseRoute?${"restaurant"}={${"restaurant"}}&${"restaurantId"}={${"restaurantId"}}&${"itemId"}={${"itemId"}}"

    /**
     * Every field may be null, so MenuScreen gets whichever of restaurant, restaurantId or itemId
     * the caller supplied.
     */
    public data class NavArgs(
        val restaurant: MenuRestaurant?,
        val restaurantId: String?,
        val itemId: String?,
    )

    // Built anew on each access
    override val arguments: List<NamedNavArgument>
        get() =
            listOf(
                navArgument("restaurant") {
                    type = MenuRestaurantNavTypeProvider.getNavType()
                    nullable = true
                    this.defaultValue = null
                },
                navArgument("restaurantId") {
                    type = DestinationsStringNavType
                    nullable = true
                    this.defaultValue = null
                },
                navArgument("itemId") {
                    type = DestinationsStringNavType
                    nullable = true
                    this.defaultValue = null
                },
            )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = this.navArgs
        val restaurant = navArgs.restaurant
        val restaurantId = navArgs.restaurantId
        val itemId = navArgs.itemId
        val navigator = destinationsNavigator
        // Lets MenuScreen send a Boolean result back to the destination that opened it.
        val menuItemShareResult = resultBackNavigator<Boolean>()
        // itemId is passed on under the name menuItemId.
        MenuScreen(
            navigator = navigator,
            restaurant = restaurant,
            restaurantId = restaurantId,
            menuItemId = itemId,
            resultNavigator = menuItemShareResult,
        )
    }

    /**
     * Never throws: each key is read with its declared nav type, and a missing one becomes null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        var restaurantArgValue: MenuRestaurant? =
            MenuRestaurantNavTypeProvider.getNavType().safeGet(bundle, "restaurant")
        var restaurantIdArgValue: String? = DestinationsStringNavType.safeGet(bundle, "restaurantId")
        var itemIdArgValue: String? = DestinationsStringNavType.safeGet(bundle, "itemId")
        return NavArgs(
            restaurant = restaurantArgValue,
            restaurantId = restaurantIdArgValue,
            itemId = itemIdArgValue,
        )
    }

    public fun buildRoute(
        restaurant: MenuRestaurant? = null,
        restaurantId: String? = null,
        itemId: String? = null,
    ): Direction {
        val restaurantArgValue =
            MenuRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)
        // The String nav type takes the argument name as well as the value, unlike the restaurant
        // nav type above.
        val restaurantIdArgValue = DestinationsStringNavType.serializeValue("restaurantId", restaurantId)
        val itemIdArgValue = DestinationsStringNavType.serializeValue("itemId", itemId)
        return Direction(
            "$baseRoute?restaurant=$restaurantArgValue&restaurantId=$restaurantIdArgValue&itemId=$itemIdArgValue"
        )
    }
}

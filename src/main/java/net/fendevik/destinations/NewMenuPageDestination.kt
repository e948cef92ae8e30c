/*
 * Declares the menu page destination with three optional query arguments: a MenuRestaurant object,
 * a restaurant id and an item id. createRoute serializes whichever are given, argsFrom reads each
 * one back from the bundle, and Content passes them to NewMenuPage, where itemId becomes
 * menuItemId. The page also gets a result back navigator typed to CartMenuItemsCatalog, so it can
 * return that value to the destination that opened it.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import net.fendevik.menudetails.domain.model.CartMenuItemsCatalog
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.menu.domain.model.MenuRestaurant
import net.fendevik.navtype.MenuRestaurantNavTypeProvider
import net.fendevik.newmenupage.presentation.NewMenuPage

object NewMenuPageDestination : ComposeDestinationSpec<NewMenuPageDestination.NavArgs> {

    /**
     * The restaurant object uses the nav type from MenuRestaurantNavTypeProvider, and the same
     * provider is called in createRoute and argsFrom, so writing and reading use one format.
     */
    private val restaurantArgument: NavArgumentBuilder.() -> Unit = {
        this.type = MenuRestaurantNavTypeProvider.getNavType()
        this.nullable = true
        this.defaultValue = null
    }

    private val restaurantIdArgument: NavArgumentBuilder.() -> Unit = {
        this.type = DestinationsStringNavType
        this.nullable = true
        this.defaultValue = null
    }

    private val itemIdArgument: NavArgumentBuilder.() -> Unit = {
        this.type = DestinationsStringNavType
        this.nullable = true
        this.defaultValue = null
    }

    override val baseRoute = "new_menu_page"

    /**
     * Each argument is a query parameter that is nullable with a null default, so a caller can
     * supply any subset, for example only restaurantId.
     */
    override val route = baseRoute + "?restaurant={restaurant}&restaurantId={restaurantId}&itemId={itemId}"

    override val arguments: List<NamedNavArgument> get() = listOf(navArgument("restaurant", restaurantArgument), navArgument("restaurantId", restaurantIdArgument), navArgument("itemId", itemIdArgument))

    /**
     * Each parameter defaults to null. createRoute(restaurantId = "12") still writes all three
     * keys, and the two missing ones carry each nav type's serialized form of null.
     */
    fun createRoute(restaurant: MenuRestaurant? = null, restaurantId: String? = null, itemId: String? = null): Direction {
        val restaurantRouteVal = MenuRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)
        val restaurantIdRouteVal = DestinationsStringNavType.serializeValue("restaurantId", restaurantId)
        val itemIdRouteVal = DestinationsStringNavType.serializeValue("itemId", itemId)

        return Direction("$baseRoute?restaurant=$restaurantRouteVal&restaurantId=$restaurantIdRouteVal&itemId=$itemIdRouteVal")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        with((this.navArgs as NavArgs)) {
            NewMenuPage(
                navigator = this@Content.destinationsNavigator,
                restaurant = restaurant,
                restaurantId = restaurantId,
                menuItemId = itemId,
                resultNavigator = this@Content.resultBackNavigator<CartMenuItemsCatalog>()
            )
        }
    }

    data class NavArgs(
        val restaurant: MenuRestaurant?,
        val restaurantId: String?,
        val itemId: String?
    )

    /**
     * These keys must match the placeholders in route. Because every argument is optional, a
     * missing key gives null here rather than an exception.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val restaurant: MenuRestaurant? = MenuRestaurantNavTypeProvider.getNavType().safeGet(bundle, "restaurant")
        val restaurantId: String? = DestinationsStringNavType.safeGet(bundle, "restaurantId")
        val itemId: String? = DestinationsStringNavType.safeGet(bundle, "itemId")
        return NavArgs(restaurant, restaurantId, itemId)
    }
}

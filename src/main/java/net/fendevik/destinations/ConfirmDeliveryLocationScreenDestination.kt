package net.fendevik.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navigation.DependenciesContainerBuilder
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationScreen
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.navtype.CartMenuItemsListNavType
import net.fendevik.navtype.CartRestaurantNavType

/**
 * Here the roles are reversed: ordersList is the required path segment and restaurant is the
 * optional query parameter.
 */
object ConfirmDeliveryLocationScreenDestination : TypedDestination<ConfirmDeliveryLocationScreenDestination.NavArgs> {

    private val routeName: String = "confirm_delivery_location_screen"

    data class NavArgs(
        val ordersList: CartMenuItemsList,
        val restaurant: CartRestaurant?
    )

    /**
     * A missing ordersList throws RuntimeException, while an absent restaurant is passed on as
     * null.
     */
    override fun parseArgs(navBackStackEntry: NavBackStackEntry): NavArgs {
        val ordersList: CartMenuItemsList? =
            CartMenuItemsListNavType.j(navBackStackEntry, "ordersList")
        if (ordersList == null) {
            throw RuntimeException("'ordersList' argument is mandatory, but was not present!")
        }
        val restaurant: CartRestaurant? =
            CartRestaurantNavType.k(navBackStackEntry, "restaurant")
        return NavArgs(
            ordersList, restaurant
        )
    }

    override fun getArguments(): List<NamedNavArgument> {
        // OrdersList declares no nullable flag or default, so it is required. The names must match
        // the placeholders in getRoute() and the keys read in parseArgs.
        return listOf(navArgument("ordersList") {
            type = CartMenuItemsListNavType
        }, navArgument("restaurant") {
            type = CartRestaurantNavType
            nullable = true
            defaultValue = null
        })
    }

    override fun getRouteName(): String {
        return routeName
    }

    override fun getRoute(): String {
        return "${getRouteName()}/{ordersList}?restaurant={restaurant}"
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content(
        dependenciesContainerBuilder: @Composable DependenciesContainerBuilder<NavArgs>.() -> Unit
    ) {
        val navArgs: NavArgs = this.c()
        val navigator: DestinationsNavigator = this.b()
        // The last argument is keyed on AddressScreenDestination, with BaseLatLng as its type.
        ConfirmDeliveryLocationScreen(
            navigator, navArgs.ordersList, navArgs.restaurant, com.ramcosta.composedestinations.result.c.d(
                this.e(),
                this.a(),
                AddressScreenDestination::class.java,
                BaseLatLng::class.java
            )
        )
    }

}

/*
 * Registers a navigation destination that takes a required cart item list as a path segment and an
 * optional restaurant as a query parameter, and shows the delivery-location confirmation screen
 * with them. The arguments list tells the navigation graph how to parse each placeholder in route.
 * argsFrom rebuilds the typed arguments from a Bundle. Content passes those arguments, plus a
 * recipient for BaseLatLng results coming back from AddressScreenDestination, to the screen. The
 * two key strings must stay identical across route, arguments and argsFrom.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationScreen
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.navtype.CartMenuItemsListNavTypeProvider
import net.fendevik.navtype.CartRestaurantNavTypeProvider

object ConfirmDeliveryLocationDestination :
    ComposeDestinationSpec<ConfirmDeliveryLocationDestination.ConfirmDeliveryLocationArgs> {

    // region route
    override val baseRoute: String = "confirm_delivery_location_screen"
    /**
     * ordersList is a path segment, so it must always be supplied; restaurant sits in the query
     * string, which is why its argument is declared nullable with a null default.
     */
    override val route: String = "$baseRoute/{ordersList}?restaurant={restaurant}"
    // endregion route

    // region arguments
    data class ConfirmDeliveryLocationArgs(
        val ordersList: CartMenuItemsList,
        val restaurant: CartRestaurant?
    ) {
        override fun toString(): String = "NavArgs(ordersList=$ordersList, restaurant=$restaurant)"
    }

    private fun ordersListArgument(nav: NavArgumentBuilder) {
        nav.type = CartMenuItemsListNavTypeProvider.getNavType()
    }

    private fun restaurantArgument(nav: NavArgumentBuilder) {
        nav.type = CartRestaurantNavTypeProvider.getNavType()
        // A null default is only accepted together with nullable = true; both are checked when the
        // argument is built, so the order of these two assignments does not matter.
        nav.defaultValue = null
        nav.nullable = true
    }
    // endregion arguments

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("ordersList") { ordersListArgument(this) },
            navArgument("restaurant") { restaurantArgument(this) }
        )

    @Composable
    override fun DestinationScope<ConfirmDeliveryLocationArgs>.Content() {
        val model = navArgs
        val navigator = destinationsNavigator
        // The recipient is typed by AddressScreenDestination and BaseLatLng, so the screen
        // receives only results of that type sent back from that destination.
        val resultRecipient = resultRecipient<AddressScreenDestination, BaseLatLng>()

        ConfirmDeliveryLocationScreen(
            navigator = navigator,
            ordersList = model.ordersList,
            restaurant = model.restaurant,
            resultRecipient = resultRecipient
        )
    }

    /**
     * A missing ordersList throws a RuntimeException, while a missing restaurant simply yields
     * null, matching the nullability declared in the argument builders.
     */
    override fun argsFrom(bundle: Bundle?): ConfirmDeliveryLocationArgs {
        return ConfirmDeliveryLocationArgs(
            ordersList = CartMenuItemsListNavTypeProvider.getNavType()
                .safeGet(bundle, "ordersList")
                ?: throw RuntimeException("'ordersList' argument is mandatory, but was not present!"),
            restaurant = CartRestaurantNavTypeProvider.getNavType()
                .safeGet(bundle, "restaurant")
        )
    }
}

/*
 * Defines the navigation destination for the delivery-location confirmation screen: its route
 * pattern, its typed arguments and the composable it shows. The route and argument list name the
 * same two keys, which custom nav types serialize. parseArgs rebuilds NavArgs from a back stack
 * entry, and Content uses those arguments to render the screen.
 */
package net.fendevik.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.cart.confirmDeliveryLocationNew.v2.presentation.ConfirmDeliveryLocationScreen
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.navtype.CartMenuItemsListNavTypeProvider
import net.fendevik.navtype.CartRestaurantNavTypeProvider

object ConfirmDeliveryLocationScreenDestination : ComposeDestinationSpec<ConfirmDeliveryLocationScreenDestination.NavArgs> {

    private val baseRoute: String = "confirm_delivery_location_screen"

    data class NavArgs(
        val ordersList: CartMenuItemsList,
        val restaurant: CartRestaurant?
    )

    /**
     * Each value is read through its provider's nav type under the same key declared in
     * getArguments, so the key strings must stay in sync across getArguments, getRoute and this
     * method.
     */
    override fun parseArgs(navBackStackEntry: NavBackStackEntry): NavArgs {
        val ordersList: CartMenuItemsList? =
            CartMenuItemsListNavTypeProvider.getNavType().safeGet(navBackStackEntry.arguments, "ordersList")
        /**
         * A null ordersList throws here, so reaching this route without the list fails when the
         * arguments are parsed rather than later inside the screen.
         */
        if (ordersList == null) {
            throw RuntimeException("'ordersList' argument is mandatory, but was not present!")
        }
        val restaurant: CartRestaurant? =
            CartRestaurantNavTypeProvider.getNavType().safeGet(navBackStackEntry.arguments, "restaurant")
        return NavArgs(
            ordersList, restaurant
        )
    }

    override fun getArguments(): List<NamedNavArgument> {
        return listOf(navArgument("ordersList") {
            type = CartMenuItemsListNavTypeProvider.getNavType()
        }, navArgument("restaurant") {
            type = CartRestaurantNavTypeProvider.getNavType()
            // Nullable with a null default lets callers leave out the restaurant query parameter,
            // which then parses to a null restaurant in NavArgs.
            nullable = true
            defaultValue = null
        })
    }

    override fun getRouteName(): String {
        return baseRoute
    }

    override fun getRoute(): String {
        // ordersList sits in the path and is required, while restaurant uses the optional query
        // form, matching the nullability set in getArguments.
        return "${getRouteName()}/{ordersList}?restaurant={restaurant}"
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs: NavArgs = this.navArgs
        val navigator: DestinationsNavigator = this.destinationsNavigator
        // The recipient is typed to AddressScreenDestination and BaseLatLng, so the screen can
        // receive a coordinate when that destination returns a result.
        ConfirmDeliveryLocationScreen(
            navigator, navArgs.ordersList, navArgs.restaurant, resultRecipient<AddressScreenDestination, BaseLatLng>()
        )
    }

}

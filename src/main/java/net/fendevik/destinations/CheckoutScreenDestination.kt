/*
 * Describes the checkout destination for Compose Destinations: one route pattern, the typed
 * NavArgs it carries, how they are read back and how a caller builds a link to it. buildRoute or
 * invoke serializes each value into a Direction. The navigation host matches that against route
 * and arguments, argsFrom turns the resulting Bundle into NavArgs, and Content passes them to
 * CheckoutScreen. The argument names in route, arguments, argsFrom and buildRoute must stay
 * identical, because each step finds values only by those keys.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.address.presentation.state.AddressState
import net.fendevik.cart.payment.presentation.CheckoutScreen
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.loyalityprogram.domain.model.LoyaltyOffer
import net.fendevik.navtype.AddressStateNavTypeProvider
import net.fendevik.navtype.CartMenuItemsListNavTypeProvider
import net.fendevik.navtype.CartRestaurantNavTypeProvider
import net.fendevik.navtype.CatalogCartMenuItemsListNavTypeProvider

object CheckoutScreenDestination : ComposeDestinationSpec<CheckoutScreenDestination.NavArgs> {

    /**
     * Shared prefix of the route pattern and of every Direction that buildRoute returns.
     */
    override val baseRoute = "checkout_screen"

    /**
     * The templates only insert literal names, so this reads
     * checkout_screen/{restaurant}?ordersList={ordersList}&address={address}&selectedScheduleDateTime={selectedScheduleDateTime}&catalogOrdersList={catalogOrdersList};
     * restaurant is a path segment and the rest are query parameters.
     */
    override val route =
        "$baseRoute/{${"restaurant"}}?${"ordersList"}={${"ordersList"}}&${"address"}={${"address"}}&${"selectedScheduleDateTime"}={${"selectedScheduleDateTime"}}&${"catalogOrdersList"}={${"catalogOrdersList"}}"

    /**
     * Typed arguments handed to Content; only restaurant is non-null, and argsFrom enforces that
     * by throwing when it is absent.
     */
    public data class NavArgs(
        val ordersList: CartMenuItemsList?,
        val restaurant: CartRestaurant,
        val address: AddressState?,
        val selectedScheduleDateTime: Long?,
        val catalogOrdersList: CatalogCartMenuItemsList?,
    )

    // Built anew on each access
    override val arguments: List<NamedNavArgument>
        get() =
            listOf(
                navArgument("ordersList") {
                    type = CartMenuItemsListNavTypeProvider.getNavType()
                    /**
                     * Nullable with a null default, so a route without ordersList still matches
                     * and the value arrives as null; the other optional arguments below follow the
                     * same pattern.
                     */
                    nullable = true
                    this.defaultValue = null
                },
                navArgument("restaurant") {
                    // Has no nullable flag or default, so restaurant is a required argument,
                    // matching its place as a path segment.
                    type = CartRestaurantNavTypeProvider.getNavType()
                },
                navArgument("address") {
                    type = AddressStateNavTypeProvider.getNavType()
                    nullable = true
                    this.defaultValue = null
                },
                navArgument("selectedScheduleDateTime") {
                    type = DestinationsLongNavType
                    nullable = true
                    this.defaultValue = null
                },
                navArgument("catalogOrdersList") {
                    type = CatalogCartMenuItemsListNavTypeProvider.getNavType()
                    nullable = true
                    this.defaultValue = null
                },
            )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = this.navArgs
        val ordersList = navArgs.ordersList
        val restaurant = navArgs.restaurant
        val address = navArgs.address
        val selectedScheduleDateTime = navArgs.selectedScheduleDateTime
        val catalogOrdersList = navArgs.catalogOrdersList
        val navigator = destinationsNavigator
        // Receives a LoyaltyOffer when LoyaltyProgramScreenDestination navigates back with a
        // result.
        val loyaltyProgramResult =
            resultRecipient<LoyaltyProgramScreenDestination, LoyaltyOffer>()
        // Receives a Boolean result back from PaymentWebViewScreenDestination.
        val menuItemShareResult =
            resultRecipient<PaymentWebViewScreenDestination, Boolean>()
        // The screen's parameter names differ from the argument names: address goes in as
        // pinnedLocation and selectedScheduleDateTime as itemsCount.
        CheckoutScreen(
            navigator = navigator,
            resultRecipient = loyaltyProgramResult,
            cartMenuItemsList = ordersList,
            restaurant = restaurant,
            pinnedLocation = address,
            itemsCount = selectedScheduleDateTime,
            newPaymentResultRecipient = menuItemShareResult,
            catalogCartMenuItemsList = catalogOrdersList,
        )
    }

    /**
     * Rebuilds NavArgs from the Bundle, reading each key with the same nav type that arguments
     * declares; optional values stay null when absent.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        var ordersListArgValue: CartMenuItemsList? =
            CartMenuItemsListNavTypeProvider.getNavType().safeGet(bundle, "ordersList")
        var restaurantArgValue: CartRestaurant? =
            CartRestaurantNavTypeProvider.getNavType().safeGet(bundle, "restaurant")
        // Keeps the non-null restaurant field of NavArgs valid; a Bundle without it fails here
        // with a RuntimeException instead of producing NavArgs.
        if (restaurantArgValue == null) {
            throw RuntimeException("'restaurant' argument is mandatory, but was not present!")
        }
        var addressArgValue: AddressState? = AddressStateNavTypeProvider.getNavType().safeGet(bundle, "address")
        var selectedScheduleDateTimeArgValue: Long? =
            DestinationsLongNavType.safeGet(bundle, "selectedScheduleDateTime")
        var catalogOrdersListArgValue: CatalogCartMenuItemsList? =
            CatalogCartMenuItemsListNavTypeProvider.getNavType().safeGet(bundle, "catalogOrdersList")
        return NavArgs(
            ordersList = ordersListArgValue,
            restaurant = restaurantArgValue,
            address = addressArgValue,
            selectedScheduleDateTime = selectedScheduleDateTimeArgValue,
            catalogOrdersList = catalogOrdersListArgValue,
        )
    }

    /**
     * Fills the route pattern with values serialized by their own nav types; only restaurant has
     * no default. For example, with restaurant serialized as R and the others as O, A, S and C,
     * the result is
     * checkout_screen/R?ordersList=O&address=A&selectedScheduleDateTime=S&catalogOrdersList=C.
     */
    public fun buildRoute(
        ordersList: CartMenuItemsList? = null,
        restaurant: CartRestaurant,
        address: AddressState? = null,
        selectedScheduleDateTime: Long? = null,
        catalogOrdersList: CatalogCartMenuItemsList? = null,
    ): Direction {
        val ordersListArgValue =
            CartMenuItemsListNavTypeProvider.getNavType().serializeValue(ordersList)
        val restaurantArgValue =
            CartRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)
        val addressArgValue =
            AddressStateNavTypeProvider.getNavType().serializeValue(address)
        val selectedScheduleDateTimeArgValue =
            DestinationsLongNavType.serializeValue(selectedScheduleDateTime)
        val catalogOrdersListArgValue =
            CatalogCartMenuItemsListNavTypeProvider.getNavType().serializeValue(catalogOrdersList)
        return Direction(
            "$baseRoute/$restaurantArgValue?ordersList=$ordersListArgValue&address=$addressArgValue" +
                "&selectedScheduleDateTime=$selectedScheduleDateTimeArgValue&catalogOrdersList=$catalogOrdersListArgValue"
        )
    }

    /** The same direction in the call form most screens use: `CheckoutScreenDestination(...)`. */
    operator fun invoke(
        ordersList: CartMenuItemsList? = null,
        restaurant: CartRestaurant,
        address: AddressState? = null,
        selectedScheduleDateTime: Long? = null,
        catalogOrdersList: CatalogCartMenuItemsList? = null,
    ): Direction = buildRoute(ordersList, restaurant, address, selectedScheduleDateTime, catalogOrdersList)
}

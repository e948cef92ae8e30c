/*
 * Describes the delivery-info destination. Its route template has two path arguments and two
 * optional query arguments, and it registers a typed navigation argument for each one. argsFrom
 * reads them back from a Bundle into NavArgs, and invoke builds a Direction from typed values. The
 * template, argsFrom and invoke must use the same four key names, because placeholders are filled
 * and read by name. Content passes the decoded arguments to the delivery screen.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.cart.confirmDeliveryLocationNew.v3.presentation.DeliveryInfoScreen
import net.fendevik.cart.v2.domain.model.CartMenuItemsList
import net.fendevik.cart.v2.domain.model.CartRestaurant
import net.fendevik.catalogcart.domain.model.CatalogCartMenuItemsList
import net.fendevik.navtype.CartMenuItemsListNavTypeProvider
import net.fendevik.navtype.CartRestaurantNavTypeProvider
import net.fendevik.navtype.CatalogCartMenuItemsListNavTypeProvider
import net.fendevik.navtype.SerializableNavTypeProvider

object DeliveryInfoScreenDestination : ComposeDestinationSpec<DeliveryInfoScreenDestination.NavArgs> {
    /**
     * restaurant and subTotal are path segments, so they must always be present; the two lists sit
     * in the query string, which is why only they are nullable.
     */
    override val route =
        "delivery_info_screen/{restaurant}/{subTotal}?ordersList={ordersList}&catalogOrdersList={catalogOrdersList}"
    override val baseRoute = "delivery_info_screen"

    override val arguments: List<androidx.navigation.NamedNavArgument>
        get() = listOf(
            navArgument("ordersList") {
                type = CartMenuItemsListNavTypeProvider.getNavType()

                // A nullable argument with a null default lets a route without ordersList still
                // match, and argsFrom then reads null for it.
                nullable = true

                defaultValue = null
            }, navArgument("restaurant") {
                type = CartRestaurantNavTypeProvider.getNavType()
            }, navArgument("subTotal") {
                type = SerializableNavTypeProvider.getNavType()
            }, navArgument("catalogOrdersList") {
                type = CatalogCartMenuItemsListNavTypeProvider.getNavType()

                nullable = true

                defaultValue = null
            }
        )

    /**
     * Each value is decoded with the nav type registered for its key. A missing restaurant or
     * subTotal throws rather than producing a half-filled NavArgs, while missing lists stay null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            ordersList = CartMenuItemsListNavTypeProvider.getNavType().safeGet(
                bundle,
                "ordersList"
            ),
            restaurant = CartRestaurantNavTypeProvider.getNavType().safeGet(
                bundle,
                "restaurant"
            ) ?: throw kotlin.RuntimeException("'restaurant' argument is mandatory, but was not present!"),
            subTotal = SerializableNavTypeProvider.getNavType().safeGet(bundle, "subTotal")
                ?: throw kotlin.RuntimeException("'subTotal' argument is mandatory, but was not present!"),
            catalogOrdersList = CatalogCartMenuItemsListNavTypeProvider.getNavType().safeGet(
                bundle,
                "catalogOrdersList"
            )
        )
    }

    data class NavArgs(
        val ordersList: CartMenuItemsList?,
        val restaurant: CartRestaurant,
        val subTotal: Double,
        val catalogOrdersList: CatalogCartMenuItemsList?
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val args = navArgs
        DeliveryInfoScreen(
            destinationsNavigator,
            args.ordersList,
            args.restaurant,
            cartId = args.subTotal,
            catalogMenuItems = args.catalogOrdersList
        )
    }

    // region Invoke

    operator fun invoke(
        ordersList: CartMenuItemsList? = null,
        restaurant: CartRestaurant,
        subTotal: Double,
        catalogOrdersList: CatalogCartMenuItemsList? = null
    ): Direction {
        // Placeholders are filled in template order, each value encoded by the nav type argsFrom
        // uses to decode it. For example, restaurant R and subTotal 12.5 give
        // delivery_info_screen/<serialized R>/<serialized
        // 12.5>?ordersList=...&catalogOrdersList=...
        return Direction(
            route = "$baseRoute/${CartRestaurantNavTypeProvider.getNavType().serializeValue(restaurant)}/${SerializableNavTypeProvider.getNavType().serializeValue(subTotal)}?" +
                    "ordersList=${CartMenuItemsListNavTypeProvider.getNavType().serializeValue(ordersList)}&" +
                    "catalogOrdersList=${CatalogCartMenuItemsListNavTypeProvider.getNavType().serializeValue(catalogOrdersList)}"
        )
    }
    // endregion
}

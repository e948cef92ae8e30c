/*
 * Declares a destination that carries a single MissingItemsOrderDetail object as a required path
 * segment and shows MissingItemScreen with it. buildRoute serializes the object through the nav
 * type from MissingItemsOrderDetailNavTypeProvider. The argument builder registers that same nav
 * type, and argsFrom reads with it. These three uses must stay in step for a built route to turn
 * back into an equal object.
 */
package net.fendevik.destinations

import com.ramcosta.composedestinations.spec.Direction
import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.scope.DestinationScope
import net.fendevik.navtype.MissingItemsOrderDetailNavTypeProvider
import net.fendevik.orderdetail.domain.model.MissingItemsOrderDetail
import net.fendevik.orderdetail.presentation.MissingItemScreen

object MissingItemScreenDestination :
    ComposeDestinationSpec<MissingItemScreenDestination.MissingItemScreenArgs> {

    // region route
    override val baseRoute: String = "missing_item_screen"
    /**
     * As a path segment with no default, orderDetails cannot be left out of a route that should
     * match this destination.
     */
    override val route: String = "$baseRoute/{orderDetails}"

    fun buildRoute(orderDetails: MissingItemsOrderDetail): Direction =
        Direction(
            baseRoute + "/" + MissingItemsOrderDetailNavTypeProvider.getNavType().serializeValue(orderDetails)
        )
    // endregion route

    // region arguments
    data class MissingItemScreenArgs(
        val orderDetails: MissingItemsOrderDetail
    ) {
        override fun toString(): String = "NavArgs(orderDetails=$orderDetails)"
    }

    private fun orderDetailsArgument(nav: NavArgumentBuilder) {
        nav.type = MissingItemsOrderDetailNavTypeProvider.getNavType()
    }
    // endregion arguments

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(
                "orderDetails",
                { orderDetailsArgument(this) })
        )

    @Composable
    override fun DestinationScope<MissingItemScreenArgs>.Content() {
        val model = navArgs
        MissingItemScreen(
            navigator = destinationsNavigator,
            orderDetails = model.orderDetails
        )
    }

    /**
     * If the bundle yields no orderDetails, this throws a RuntimeException naming the key instead
     * of building args without the object.
     */
    override fun argsFrom(bundle: Bundle?): MissingItemScreenArgs {
        return MissingItemScreenArgs(
            orderDetails = MissingItemsOrderDetailNavTypeProvider.getNavType().safeGet(bundle, "orderDetails")
                ?: throw RuntimeException("'orderDetails' argument is mandatory, but was not present!")
        )
    }
}

/*
 * Defines the order details destination, whose only argument is an optional order id passed as a
 * query parameter. The same "orderId" placeholder appears in FULL_ROUTE, in each of the three
 * deep-link patterns and in argsFrom. So both a route built by buildRoute and an external link end
 * in a Bundle with an "orderId" entry. Content passes that id, a CustomerOrdersView from the
 * dependencies and the nav controller to orderDetailsScreen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLink
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.orderDetails.orderDetailsScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Order details destination.
 *
 * This destination takes an [NavArgs] containing the optional [NavArgs.orderId].
 */
object OrderDetailsScreenDestination : CustomerDestination<OrderDetailsScreenDestination.NavArgs> {

    private const val ROUTE = "order-details"
    /**
     * Because the id is in the query form, the plain "order-details" route also matches, and
     * orderId is then left null.
     */
    private const val FULL_ROUTE = "$ROUTE?orderId={orderId}"

    override val baseRoute: String
        get() = ROUTE

    override val route: String
        get() = FULL_ROUTE

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") { configureOrderIdArg(this) },
        )

    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink { addCustomerSchemeDeepLink(this) },
            navDeepLink { addStagingDeepLink(this) },
            navDeepLink { addProductionDeepLink(this) },
        )

    override val style: DestinationStyle = NavAnimations

    /**
     * Nothing is mandatory here, so a Bundle without the id still yields NavArgs(orderId = null)
     * and no exception is thrown.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {

        return NavArgs(orderId = DestinationsLongNavType.safeGet(bundle, "orderId"))
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {

        val dependencies = buildDependencies()

        val orderId = navArgs.orderId

        orderDetailsScreen(
            navController = navController,
            orderNavigator = dependencies
                .require<CustomerOrdersView>() as CustomerOrdersView,
            orderId = orderId,
        )
    }

    /**
     * For orderId 42 this returns "order-details?orderId=42". It uses the same
     * DestinationsLongNavType as configureOrderIdArg, so the host can parse the value back.
     */
    fun buildRoute(
        orderId: Long?,
    ): Direction {

        return Direction(
            "$ROUTE?orderId=${DestinationsLongNavType.serializeValue(orderId)}",
        )
    }

    private fun configureOrderIdArg(
        navArgument: NavArgumentBuilder,
    ) {

        navArgument.type = DestinationsLongNavType
        navArgument.nullable = true
    }

    /**
     * The "{orderId}" placeholder in each pattern fills the same argument as the route, so a link
     * that carries an id opens that order's details.
     */
    private fun addCustomerSchemeDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.uriPattern = "exampleapp://$ROUTE?orderId={orderId}"
    }

    private fun addStagingDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.uriPattern = "https://staging.example/$ROUTE?orderId={orderId}"
    }

    private fun addProductionDeepLink(
        navDeepLink: NavDeepLinkDslBuilder,
    ) {

        navDeepLink.uriPattern = "https://app.example/$ROUTE?orderId={orderId}"
    }

    data class NavArgs(
        val orderId: Long?,
    )
}

/*
 * Declares the order-placed destination, which carries one optional order id as a query argument.
 * The route template, the nullable Long entry in arguments, argsFrom and invoke all use the key
 * orderId, so they must stay in step. Content reads the parsed args and hands the id and a
 * CustomerOrdersView to OrderPlacedScreen, without passing a NavController.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.confirmOrder.OrderPlacedScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object OrderPlacedScreenDestination : CustomerDestination<OrderPlacedScreenDestination.NavArgs> {
    // * Route *
    override val baseRoute: String = "order_placed_screen"

    /**
     * orderId is a query parameter, so invoke(7) produces order_placed_screen?orderId=7, which
     * this template matches.
     */
    override val route: String = "$baseRoute?orderId={orderId}"

    // * Animations *
    override val style: DestinationStyle = NavAnimations

    // * Bundle *
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument(name = "orderId") { type = DestinationsLongNavType; nullable = true }
        )

    /**
     * Reads the value stored under orderId. The field is a nullable Long, so the screen may
     * receive null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(orderId = DestinationsLongNavType.safeGet(bundle, "orderId"))


    // * Composable *
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // require throws if no CustomerOrdersView was provided.
        val dependencies = buildDependencies()
        // navArgs is the NavArgs that argsFrom builds from this entry's Bundle.
        val arguments = navArgs
        OrderPlacedScreen(
            orderNavigator = dependencies.require<CustomerOrdersView>(),
            orderId = arguments.orderId
        )
    }

    // * Navigation *
    operator fun invoke(orderId: Long?): Direction =
        Direction("$baseRoute?orderId=${DestinationsLongNavType.serializeValue(orderId)}")

    /**
     * This mirrors the single nullable argument declared in arguments.
     */
    data class NavArgs(
        val orderId: Long?
    )
}

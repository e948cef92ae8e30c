/*
 * Defines the order tracking destination, which carries the order id as a Long route argument.
 * createRoute writes the id into the path, and argsFrom reads it back from the bundle as a Long.
 * Content passes that id and a CustomerOrdersView taken from the dependencies to TrackOrderScreen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.navArgument
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.trackOrder.TrackOrderScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for the order tracking screen, taking the order id as argument.
 */
object TrackOrderScreenDestination : CustomerDestination<TrackOrderScreenDestination.NavArgs> {
    data class NavArgs(
        val orderId: Long,
    )

    override val baseRoute = "track_order_screen"

    /**
     * The {orderId} placeholder must match the Long argument declared below and the key read in
     * argsFrom.
     */
    override val route = "$baseRoute/{orderId}"

    override val style: DestinationStyle = NavAnimations

    override val arguments = listOf(
        navArgument("orderId") {
            type = DestinationsLongNavType
        }
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing id throws a RuntimeException instead of falling back to a default order.
        val orderId = DestinationsLongNavType.safeGet(bundle, "orderId")
            ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!")

        return NavArgs(
            orderId = orderId,
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val navArgs = navArgs
        val orderId = navArgs.orderId

        TrackOrderScreen(
            dependencies.require<CustomerOrdersView>(),
            orderId = orderId
        )
    }

    /**
     * Builds the direction to this destination for the given order.
     */
    fun createRoute(
        orderId: Long,
    ) : Direction {
        // For example, orderId 42 produces the direction "track_order_screen/42". This fills the
        // {orderId} placeholder, which argsFrom then parses back to 42.
        return Direction("$baseRoute/${DestinationsLongNavType.serializeValue(orderId)}")
    }
}

/*
 * Registers order cancellation as a bottom-sheet destination keyed by one required Long order id.
 * invoke turns an id into a Direction, and the host matches it against the route. argsFrom reads
 * the id back from the Bundle, and Content passes it with an order navigator from the dependency
 * container to CancelOrderScreen.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.presentation.orderDetails.CancelOrderScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsLongNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet

object CancelOrderScreenDestination : TypedDestination<CancelOrderScreenDestination.NavArgs> {

    override val baseRoute = "cancel_order_screen"

    /**
     * The id is the only path slot, so a route without it does not match this destination.
     */
    override val route = "$baseRoute/{orderId}"

    /**
     * This destination is shown as a bottom sheet rather than with the NavAnimations style the
     * other destinations here use.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("orderId") {
                type = DestinationsLongNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Single-property destructuring pulls only orderId out of NavArgs.
        val (orderId) = navArgs
        CancelOrderScreen(
            orderNavigator = dependenciesContainer.require(),
            orderId = orderId,
        )
    }

    /**
     * No default is declared, so a Bundle without orderId throws instead of opening the sheet with
     * an invented id.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            orderId = DestinationsLongNavType.safeGet(bundle, "orderId")
                ?: throw RuntimeException("'orderId' argument is mandatory, but was not present!")
        )
    }

    operator fun invoke(orderId: Long): Direction {
        // The id is serialized by the same Long nav type that argsFrom reads with.
        return Direction("$baseRoute/${DestinationsLongNavType.serializeValue(orderId)}")
    }

    data class NavArgs(
        val orderId: Long
    )
}

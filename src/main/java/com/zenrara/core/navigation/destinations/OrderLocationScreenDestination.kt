/*
 * Defines the order location destination, which takes no arguments. Content looks up a
 * CustomerOrdersView and a CreateOrderViewModel from the destination's dependencies and passes
 * them to OrderLocationScreen as its navigator and its view model. Both must be registered before
 * the screen composes.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.confirmOrder.OrderLocationScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.zenrara.orders.presentation.customer.createOrder.CreateOrderViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

/**
 * Destination that displays the order location screen.
 */
object OrderLocationScreenDestination : ScreenDestination {

    private const val ROUTE = "order_location_screen"
    /**
     * The route has no placeholders, so the full route equals the base route, and arguments and
     * argsFrom keep the interface defaults.
     */
    private const val FULL_ROUTE = ROUTE

    override val baseRoute: String
        get() = ROUTE

    override val route: String
        get() = FULL_ROUTE

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    /**
     * This keeps the interface default for deep links instead of declaring its own patterns as the
     * categories and order details destinations do.
     */
    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    override val style: DestinationStyle = NavAnimations

    override fun argsFrom(bundle: Bundle?) = super.argsFrom(bundle)

    @Composable
    override fun DestinationScope<Unit>.Content() {

        val dependencies = buildDependencies()
        val customerOrdersView = dependencies.require<CustomerOrdersView>()
        val createOrderViewModel = dependencies.require<CreateOrderViewModel>()

        OrderLocationScreen(
            orderNavigator = customerOrdersView,
            viewModel = createOrderViewModel,
        )
    }
}

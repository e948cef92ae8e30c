/*
 * Registers the orders list as a destination with no arguments. It can also be opened from three
 * deep-link URI patterns: one custom scheme and two https hosts, each ending in the base route.
 * Content resolves a CustomerOrdersView and passes it to ordersScreen. No invoke is declared here.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import androidx.navigation.NavDeepLink
import androidx.navigation.navDeepLink
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.orders.ordersScreen
import com.zenrara.orders.presentation.customer.CustomerOrdersView
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle

object OrdersScreenDestination : ScreenDestination {
    // * Route *
    override val baseRoute: String = "orders"

    /**
     * There are no placeholders, so the route and every deep link end in the bare base route.
     */
    override val route: String = baseRoute

    // * Animations *
    override val style: DestinationStyle = NavAnimations

    // * Deep links *
    override val deepLinks: List<NavDeepLink>
        get() = listOf(
            navDeepLink {
                // Each pattern is built from baseRoute, so renaming the route also changes the
                // links that open this screen.
                uriPattern = "example-customer://$baseRoute"
            },
            navDeepLink {
                uriPattern = "https://links-staging.example/$baseRoute"
            },
            navDeepLink {
                uriPattern = "https://links.example/$baseRoute"
            }
        )


    // * Composable *
    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require throws when no CustomerOrdersView has been provided.
        ordersScreen(
            orderNavigator = buildDependencies().require<CustomerOrdersView>(),
        )
    }
}
